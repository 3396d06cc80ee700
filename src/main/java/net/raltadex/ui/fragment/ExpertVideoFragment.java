/*
 * Shows a list of demand videos together with a strip of the labels the user has picked, and a
 * popup where labels are chosen. onCreateView runs initView to create the video adapter, then
 * loadList to fill it and attach EVadapter to the label strip, then setListener to wire the search
 * button, build the popup and seed the labels. The static Listbean is the shared state. The
 * popup's confirm replaces it, the strip displays it, and a tap in the strip edits it and pushes
 * it back into the popup through RequestData.
 */
package net.raltadex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xfx.label.FamilyYUNLayout;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.LabelBean;
import net.raltadex.bean.VideoBean;
import net.raltadex.ui.adapter.VideoDemandAdapter;
import net.raltadex.ui.view.LabelPopupWindow;

public class ExpertVideoFragment extends BaseFragment {

    @ViewInject(R.id.list_video)
    ListView list_video;
    VideoDemandAdapter mAdapter;
    @ViewInject(R.id.labelview)
    FamilyYUNLayout mLabelView;

    LabelPopupWindow labelPopupWindow;
    /**
     * Static, so it is shared by every instance. SimulationData replaces it each time a view is
     * created, and the determine click replaces it with the popup's data.
     */
    public static ArrayList<LabelBean> Listbean;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_video, container, false);
        ViewUtils.inject(this, view);
        initView();
        loadList();
        setListener();
        // Must come after setListener, because setListener creates both labelPopupWindow and
        // Listbean.
        labelPopupWindow.mLabelYUNAdapter.onlyAddAll(Listbean);
        return view;
    }

    void initView() {
        mAdapter = new VideoDemandAdapter();
        list_video.setAdapter(mAdapter);
    }

    @ViewInject(R.id.btn_search)
    Button mSearch;

    private void setListener() {
        // One listener serves both the search button and the popup, and onClick routes each click
        // by view id.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpertVideoFragment.this.onClick(v);
            }
        };
        mSearch.setOnClickListener(onClick);

        // The shared listener is passed in, so clicks reaching onClick with the determine and
        // cancel ids dismiss this popup.
        labelPopupWindow = new LabelPopupWindow(this, onClick, 2, 2);
        SimulationData();
    }

    /**
     * On determine, the popup's current labels become Listbean. Those with isTag true are packed
     * into JSON and shown in a toast. For example, if the labels with ids 2 and 5 are tagged, the
     * toast shows a package array of two objects, each holding a name under count.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.determine:
                Listbean = labelPopupWindow.mLabelYUNAdapter.getData();
                ArrayList<LabelBean> tags = new ArrayList<>();
                for (int i = 0; i < Listbean.size(); i++) {
                    if (Listbean.get(i).isTag()) {
                        tags.add(Listbean.get(i));
                    }
                }
                String pack = packageArrayToJSONString(tags);
                Toast.makeText(getActivity(), pack, Toast.LENGTH_LONG).show();
                // The strip gets the whole list, not just tags; its getView hides rows whose isTag
                // is false.
                mEVadapter.setBeanList(Listbean);

                labelPopupWindow.dismiss();
                break;
            case R.id.cancel:
                labelPopupWindow.dismiss();
                break;
            case R.id.btn_search:
                labelPopupWindow.show();
                break;
        }
    }


    void loadList() {
        // (int)(Math.random() * 100) gives 0 to 99. All six rows share this one bean, so they show
        // the same value.
        VideoBean bean = new VideoBean("怎么样了解0-3岁宝宝的心理", "郑渊洁", "10", "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8", "http://img4.duitang.com/uploads/item/201406/30/20140630172337_ecQeA.jpeg", (int) (Math.random() * 100));
        List<VideoBean> datas = new ArrayList<>();
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        mAdapter.setData(datas);

        // The strip adapter is created here, so a determine click depends on loadList having run
        // first.
        mEVadapter = new EVadapter();
        mLabelView.setAdapter(mEVadapter);
        mLabelView.setTagCheckedMode(1);
    }



    /**
     * Seeds eight labels with ids 1 to 8, all untagged. Because setListener calls this on every
     * view creation, earlier selections are cleared.
     */
    private void SimulationData() {
        Listbean = new ArrayList<>();
        LabelBean bean = new LabelBean();
        bean.setId(1);
        bean.setName("优秀");
        bean.setTag(false);

        LabelBean beand = new LabelBean();
        beand.setId(2);
        beand.setName("良好");
        beand.setTag(false);

        LabelBean beanc = new LabelBean();
        beanc.setId(3);
        beanc.setName("一般");
        beanc.setTag(false);

        LabelBean beanb = new LabelBean();
        beanb.setId(4);
        beanb.setName("淘气");
        beanb.setTag(false);

        LabelBean beana = new LabelBean();
        beana.setId(5);
        beana.setName("活泼可爱");
        beana.setTag(false);

        LabelBean beanx = new LabelBean();
        beanx.setId(6);
        beanx.setName("帅气");
        beanx.setTag(false);


        LabelBean beant = new LabelBean();
        beant.setId(7);
        beant.setName("美丽");
        beant.setTag(false);

        LabelBean beantw = new LabelBean();
        beantw.setId(8);
        beantw.setName("文静");
        beantw.setTag(false);

        Listbean.add(bean);
        Listbean.add(beand);
        Listbean.add(beanc);
        Listbean.add(beanb);
        Listbean.add(beana);
        Listbean.add(beanx);
        Listbean.add(beant);
        Listbean.add(beantw);
    }


    /**
     * A null list returns null, and an empty list gives a package key holding an empty array. Each
     * label adds one object with its name under count; for example, one label named x gives a
     * package array holding a single object whose count is x. The int argument only sets the
     * array's initial capacity.
     */
    public static String packageArrayToJSONString(ArrayList<LabelBean> tagBeans) {
        if (tagBeans == null) {
            return null;
        }
        JSONObject jObject = new JSONObject();
        JSONArray array = new JSONArray(tagBeans.size());
        for (LabelBean info : tagBeans) {
            String count = info.getName();
            JSONObject obj = new JSONObject();
            obj.put("count", count);
            array.add(obj);
        }
        jObject.put("package", array);
        return jObject.toString();
    }

    /**
     * Pushes the shared Listbean into the popup's adapter, so the popup matches a label removed
     * from the strip.
     */
    public void RequestData() {
        labelPopupWindow.mLabelYUNAdapter.RefreshAdapter(Listbean);
    }




    /**
     * 全部标签显示相关
     */

    private EVadapter mEVadapter;

    /**
     * Backs the label strip. After setBeanList its list can be the very same object as Listbean,
     * so edits through either reference show in both.
     */
    public class EVadapter extends BaseAdapter {

        ArrayList<LabelBean> mLabelBeans = new ArrayList<>();

        public void setBeanList(ArrayList<LabelBean> beans) {
            this.mLabelBeans = beans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows rather than failing.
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_to, parent, false);
                holder = new ViewHolder();
                holder.tv_label = (TextView) convertView.findViewById(R.id.tv_tag);
                holder.top_view = (ImageView) convertView.findViewById(R.id.top_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only tagged labels show their text, marked selected; untagged rows hide both the
            // text and the top image, so the strip shows just the chosen labels.
            if (mLabelBeans.get(position).isTag()) {
                holder.tv_label.setVisibility(View.VISIBLE);
                holder.tv_label.setSelected(mLabelBeans.get(position)
                        .isTag());
                holder.tv_label.setText(mLabelBeans.get(position).getName());
            } else {
                holder.tv_label.setVisibility(View.GONE);
                holder.top_view.setVisibility(View.GONE);
            }
            // Stores the row's bean on the text view, so the click handler reads the bean for the
            // current binding even after the row is recycled.
            holder.tv_label.setTag(mLabelBeans.get(position));

            // The tapped bean is found in Listbean with indexOf, which compares by equals; if it
            // is absent, the index is -1 and get throws IndexOutOfBoundsException. For a selected
            // label, the tap hides the top image, sets isTag to false and hides the label.
            // RequestData then syncs the popup.
            holder.tv_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LabelBean bean = (LabelBean) v.getTag();
                    int index = Listbean.indexOf(bean);
                    if (((TextView) v).isSelected()) {
                        holder.top_view.setVisibility(View.GONE);
                    } else {
                        holder.top_view.setVisibility(View.VISIBLE);
                    }
                    Listbean.get(index).setTag(
                            !((TextView) v).isSelected());
                    ((TextView) v).setVisibility(View.GONE);

                    RequestData();
                }
            });


            return convertView;
        }

    }

    /**
     * Caches a row's two child views, stored as the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tv_label;
        public ImageView top_view;
    }

}
