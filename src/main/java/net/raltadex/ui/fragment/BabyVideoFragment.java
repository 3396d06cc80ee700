/*
 * Shows a list of videos built from fixed sample data, plus a cloud of chosen labels with a popup
 * for picking them. onCreateView inflates and injects the views, fills the video list, creates the
 * popup and the static label list Listbean, then hands that list to the popup's adapter. This
 * order matters because the popup and Listbean only exist after setListener has run. Clicks from
 * the search button and from the popup's buttons all go through the private onClick. Listbean is
 * shared by the popup adapter, the cloud adapter BVadapter and the click handlers, and each
 * label's tag flag marks it as chosen.
 */
package net.raltadex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xfx.label.FamilyYUNLayout;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.LabelBean;
import net.raltadex.bean.VideoBean;
import net.raltadex.ui.adapter.VideoAdapter_;
import net.raltadex.ui.view.LabelPopupWindow;

public class BabyVideoFragment extends BaseFragment {

    @ViewInject(R.id.list_baby_video)
    ListView list_baby_video;

    VideoAdapter_ mAdapter;
    /**
     * Passed to LabelPopupWindow as its last constructor argument.
     */
    public static final int PAGERVIDEO = 0;

    //模拟其他数据数据
    private String path = "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8";


//labels view

    @ViewInject(R.id.btn_search)
    Button mSearch;
    @ViewInject(R.id.et_search)
    EditText mKeyWord;
    @ViewInject(R.id.labelview)
    FamilyYUNLayout mLabelView;
    private LabelPopupWindow labelPopupWindow;
    /**
     * Static, so every instance of this fragment shares it. It is emptied on the determine and
     * cancel clicks, and read on cancel to clear tags by index.
     */
    public static ArrayList<Integer> chooseIndex;
    /**
     * Static label list shared with BVadapter's click handler. It is reassigned by SimulationData
     * and again by the determine click, which takes the popup adapter's data.
     */
    public static ArrayList<LabelBean> Listbean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_baby_video, container, false);
        ViewUtils.inject(this, v);
        initView();
        loadList();
        setListener();
        // This has to run after setListener, which creates labelPopupWindow and fills Listbean;
        // called earlier, it would dereference a null popup.
        labelPopupWindow.mBabyYunAdapter.onlyAddAll(Listbean);
        return v;
    }

    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BabyVideoFragment.this.onClick(v);
            }
        };
        mSearch.setOnClickListener(onClickListener);
        // The same listener goes to the popup, so the popup's determine and cancel buttons also
        // land in onClick.
        labelPopupWindow = new LabelPopupWindow(this, onClickListener, 1, PAGERVIDEO);
        // Fills Listbean after the popup exists; onCreateView then passes the list to the popup
        // adapter.
        SimulationData();

    }

    void initView() {
        chooseIndex = new ArrayList<>();
        mAdapter = new VideoAdapter_();
        list_baby_video.setAdapter(mAdapter);
    }

    void loadList() {

        VideoBean mVideoBean = new VideoBean("怎么样了解0-3岁宝宝的心理", "郑渊洁", "10", path, "http://img4.duitang.com/uploads/item/201406/30/20140630172337_ecQeA.jpeg", 100);
        List<VideoBean> mlist = new ArrayList<VideoBean>();
        mlist.add(mVideoBean);
        mlist.add(mVideoBean);
        mlist.add(mVideoBean);
        mlist.add(mVideoBean);
        mAdapter.setData(mlist);

        mBVadapter = new BVadapter();
        mLabelView.setAdapter(mBVadapter);
        mLabelView.setTagCheckedMode(1);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                labelPopupWindow.show();
                break;

            // Determine collects every label whose tag is set, shows the packaged string in a
            // toast, and gives the whole Listbean to the cloud adapter, which displays only the
            // tagged labels. For example, if labels 2 and 5 are tagged, yunbean holds two beans
            // while Listbean keeps all eight.
            case R.id.determine:
                chooseIndex.clear();
                Listbean = labelPopupWindow.mBabyYunAdapter.getData();
                ArrayList<LabelBean> yunbean = new ArrayList<>();
                for (int i = 0; i < Listbean.size(); i++) {
                    //收集选中的标签
                    if (Listbean.get(i).isTag()) {
                        yunbean.add(Listbean.get(i));
                    }
                }
                Log.e("length" + yunbean.size(), "ListBean" + Listbean.size());
                String jsonStr = ExpertVideoFragment.packageArrayToJSONString(yunbean);
                Toast.makeText(getActivity(), jsonStr, Toast.LENGTH_LONG).show();
                mBVadapter.setBeanList(Listbean);
                labelPopupWindow.dismiss();
                mKeyWord.getText().toString().trim();
                Toast.makeText(getActivity(), "搜索中", Toast.LENGTH_LONG).show();
                break;
            // Cancel untags every label whose index is in chooseIndex and pushes Listbean back
            // into the popup adapter. It then empties chooseIndex so the next popup session starts
            // fresh.
            case R.id.cancel:
                for (int i = 0; i < chooseIndex.size(); i++) {
                    Listbean.get(chooseIndex.get(i)).setTag(false);
                }
                labelPopupWindow.mBabyYunAdapter.setmDataList(Listbean);
                chooseIndex.clear();
                labelPopupWindow.dismiss();
                break;
        }

    }


//=========================模拟假数据==========================

    private void SimulationData() {
        Listbean = new ArrayList<>();
        LabelBean bean1 = new LabelBean();
        bean1.setId(1);
        bean1.setName("优秀");
        bean1.setTag(false);
        LabelBean bean2 = new LabelBean();
        bean2.setId(2);
        bean2.setName("良好");
        bean2.setTag(false);
        LabelBean bean3 = new LabelBean();
        bean3.setId(3);
        bean3.setName("一般");
        bean3.setTag(false);
        LabelBean bean4 = new LabelBean();
        bean4.setId(4);
        bean4.setName("淘气");
        bean4.setTag(false);
        LabelBean bean5 = new LabelBean();
        bean5.setId(5);
        bean5.setName("活泼可爱");
        bean5.setTag(false);
        LabelBean bean6 = new LabelBean();
        bean6.setId(6);
        bean6.setName("帅气");
        bean6.setTag(false);
        LabelBean bean7 = new LabelBean();
        bean7.setId(7);
        bean7.setName("美丽");
        bean7.setTag(false);
        LabelBean bean8 = new LabelBean();
        bean8.setId(8);
        bean8.setName("文静");
        bean8.setTag(false);
        Listbean.add(bean1);
        Listbean.add(bean2);
        Listbean.add(bean3);
        Listbean.add(bean4);
        Listbean.add(bean5);
        Listbean.add(bean6);
        Listbean.add(bean7);
        Listbean.add(bean8);
    }

    /**
     * Refreshes the popup's adapter from Listbean, so a label removed from the cloud also shows as
     * unchosen there.
     */
    public void RequestData() {
        labelPopupWindow.mBabyYunAdapter.RefreshAdapter(Listbean);
    }

    //   标签云适配器

    private BVadapter mBVadapter;

    /**
     * Adapter for the label cloud. It keeps the passed list itself, so after determine it holds
     * the same list object as Listbean.
     */
    public class BVadapter extends BaseAdapter {

        ArrayList<LabelBean> mLabelBeans = new ArrayList<>();

        public void setBeanList(ArrayList<LabelBean> beanList) {
            mLabelBeans = beanList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mLabelBeans == null ? 0 : mLabelBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mLabelBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Rows are recycled through the ViewHolder stored as the view's tag, so visibility has
            // to be set on every bind, in both branches below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.label_item_to, parent, false);
                holder = new ViewHolder();
                holder.tv_label = (TextView) convertView.findViewById(R.id.tv_tag);
                holder.top_view = (ImageView) convertView.findViewById(R.id.top_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Untagged labels are hidden, so the cloud shows only chosen labels.
            if (mLabelBeans.get(position).isTag()) {
                holder.tv_label.setVisibility(View.VISIBLE);
                holder.tv_label.setSelected(mLabelBeans.get(position).isTag());
                holder.tv_label.setText(mLabelBeans.get(position).getName());
            } else {
                holder.tv_label.setVisibility(View.GONE);
                holder.top_view.setVisibility(View.GONE);
            }
            // The bean is attached to the view so the click handler can find its position in
            // Listbean.
            holder.tv_label.setTag(mLabelBeans.get(position));
            holder.tv_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LabelBean data = (LabelBean) v.getTag();
                    // Looks up the clicked bean in the shared Listbean. After determine, both
                    // adapters hold that same list.
                    int n = Listbean.indexOf(data);
                    holder.top_view.setVisibility(!((TextView) v).isSelected() ? View.VISIBLE : View.GONE);
                    // Visible labels are selected, so a click sets the tag to false. The label is
                    // unchosen, its view is hidden and the popup is refreshed through RequestData.
                    // For example, tapping the shown 良好 chip clears its tag and the chip
                    // disappears.
                    Listbean.get(n).setTag((!((TextView) v).isSelected()) ? true : false);
                    ((TextView) v).setVisibility(View.GONE);
                    RequestData();
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the two child views of one cloud row, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tv_label; //标签
        public ImageView top_view;

    }
}
