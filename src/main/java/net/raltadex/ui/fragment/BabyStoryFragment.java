/*
 * Shows sample audio stories in a RecyclerView and a label filter built from LabelBean entries.
 * The labels appear inline through BVadapter in a FamilyYUNLayout and in a LabelPopupWindow. The
 * static Listbean holds the label state; the popup adapter, the inline adapter and the click
 * handlers all read and replace it. chooseIndex lists the popup indexes that cancel resets. Setup
 * in onCreateView has a fixed order: inject, register with EventBus, build the list, load stories
 * and create BVadapter, fill labels, then build the popup from Listbean. Integer events posted on
 * EventBus select and scroll to a story.
 */
package net.raltadex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xfx.label.FamilyYUNLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.raltadex.R;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.bean.LabelBean;
import net.raltadex.service.AudioPlayListener;
import net.raltadex.ui.adapter.AudioAdapter;
import net.raltadex.ui.view.LabelPopupWindow;
import net.raltadex.utils.HorizontalDividerItemDecoration;

/**
 * 宝宝故事
 */
public class BabyStoryFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.list_baby_story)
    RecyclerView list_baby_story;
    private AudioAdapter adapter;
    @ViewInject(R.id.et_search)
    EditText mKeyWord;
    @ViewInject(R.id.labelview)
    FamilyYUNLayout mLabelView;
    /**
     * Inline label adapter; it is created in loadList and must exist before SimulationData runs.
     */
    private BVadapter mBVadapter;
    /**
     * 标签记录
     */
    public static ArrayList<LabelBean> Listbean;
    /**
     * TextView下标
     */
    public static ArrayList<Integer> chooseIndex;
    /**
     * Passed as the last argument when the popup is built.
     */
    public static int PAGERSTORY = 1;
    private LabelPopupWindow labelPopupWindow;
    /**
     * Story list shared by the RecyclerView adapter and initPlayList, which hands it to the host.
     */
    private ArrayList<BabyStoryBean> datas;

    private String path = "http://www.xuenb.com/tools/mp3/c465079.mp3?143014";
    private String path1 = "http://www.xuenb.com/tools/mp3/c103755851.mp3?876314";
    private String path2 = "http://www.xuenb.com/tools/mp3/q447917.mp3?631779";
    private String path3 = "http://www.xuenb.com/tools/mp3/c5460898.mp3?543645";
    private String path4 = "http://www.xuenb.com/tools/mp3/c1339764.mp3?121499";
    private String path5 = "http://www.xuenb.com/tools/mp3/c126296.mp3?547795";
    @ViewInject(R.id.btn_search)
    Button searchButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby_story, container, false);
        // Must run before initView, which uses the injected RecyclerView.
        ViewUtils.inject(this, view);
        // Paired with the unregister in onDestroyView, so each view creation registers once and
        // each view teardown unregisters once.
        EventBus.getDefault().register(this);
        initView();
        loadList();
        // Must follow loadList because it calls setBeanList on mBVadapter.
        SimulationData();
        searchButton.setOnClickListener(this);
        labelPopupWindow = new LabelPopupWindow(this, this, 1, PAGERSTORY);
        // Fills the popup with the labels SimulationData just created, so it must come after that
        // call.
        labelPopupWindow.mBabyYunAdapter.onlyAddAll(Listbean);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus (greenrobot) delivers posted Integer events to this method on the UI thread. The
     * value is used as an index into the story list, so it must be within range.
     */
    public void onEventMainThread(Integer i) {
        adapter.select(i);
        list_baby_story.smoothScrollToPosition(i);
    }

    void initView() {
        // Reset on every view creation, so indexes from an earlier view are dropped.
        chooseIndex = new ArrayList<Integer>();
        adapter = new AudioAdapter();
        list_baby_story.setLayoutManager(new LinearLayoutManager(context));
        list_baby_story.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.grey_divider_thin).build());
        list_baby_story.setAdapter(adapter);

    }

    void loadList() {
        datas = new ArrayList<BabyStoryBean>();

        datas.add(new BabyStoryBean("爱是...", path5, 10086L));
        datas.add(new BabyStoryBean("stan", path, 55L));
        datas.add(new BabyStoryBean("price tag", path1, 203L));
        datas.add(new BabyStoryBean("一天一天", path2, 469L));
        datas.add(new BabyStoryBean("missing you", path3, 666L));
        datas.add(new BabyStoryBean("the apl song", path4, 123L));
        adapter.setAdapterData(datas);
        // Starts with the first story, "爱是...", selected.
        adapter.select(0);

        mBVadapter = new BVadapter();
        mLabelView.setAdapter(mBVadapter);
        mLabelView.setTagCheckedMode(1);//选择类型

    }


    /**
     * The host activity must implement AudioPlayListener, or this cast throws ClassCastException.
     * It receives the whole list plus the index to play.
     */
    public void initPlayList(int i) {
        ((AudioPlayListener) getContext()).playAudio(datas, i);//接口回调实现选中的一首MP3
    }

    /**
     * 模拟数据
     */
    private void SimulationData() {
        // Eight labels with ids 1 to 8, all untagged. Because BVadapter hides untagged labels, the
        // inline layout starts empty.
        Listbean = new ArrayList<LabelBean>();
        LabelBean labelBean1 = new LabelBean();
        labelBean1.setId(1);
        labelBean1.setName("优秀");
        labelBean1.setTag(false);
        LabelBean labelBean2 = new LabelBean();
        labelBean2.setId(2);
        labelBean2.setName("良好");
        labelBean2.setTag(false);
        LabelBean labelBean3 = new LabelBean();
        labelBean3.setId(3);
        labelBean3.setName("一般");
        labelBean3.setTag(false);
        LabelBean labelBean4 = new LabelBean();
        labelBean4.setId(4);
        labelBean4.setName("淘气");
        labelBean4.setTag(false);
        LabelBean labelBean5 = new LabelBean();
        labelBean5.setId(5);
        labelBean5.setName("活泼可爱");
        labelBean5.setTag(false);
        LabelBean labelBean6 = new LabelBean();
        labelBean6.setId(6);
        labelBean6.setName("帅气");
        labelBean6.setTag(false);
        LabelBean labelBean7 = new LabelBean();
        labelBean7.setId(7);
        labelBean7.setName("美丽");
        labelBean7.setTag(false);
        LabelBean labelBean8 = new LabelBean();
        labelBean8.setId(8);
        labelBean8.setName("文静");
        labelBean8.setTag(false);

        Listbean.add(labelBean1);
        Listbean.add(labelBean2);
        Listbean.add(labelBean3);
        Listbean.add(labelBean4);
        Listbean.add(labelBean5);
        Listbean.add(labelBean6);
        Listbean.add(labelBean7);
        Listbean.add(labelBean8);
        // Passes the same list object to the inline adapter, so later tag changes made through
        // Listbean show up there on its next redraw.
        mBVadapter.setBeanList(Listbean);//设置FamilyYUNLayout需要显示的内容
    }


    /**
     * Listener
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.determine:            //确认
                // Confirm: keeps the popup's tag state, shows the tagged labels as JSON, refreshes
                // the inline layout and closes the popup.
                chooseIndex.clear();
                // Listbean now refers to the list returned by the popup adapter.
                Listbean = labelPopupWindow.mBabyYunAdapter.getData();
                ArrayList<LabelBean> arrayList=new ArrayList<>();
                // Keeps tagged labels in list order. For example, if labels 2 and 5 are tagged,
                // arrayList holds exactly those two, 2 first.
                for(int i=0;i<Listbean.size();i++){
                    if(Listbean.get(i).isTag()){
                        arrayList.add(Listbean.get(i));
                    }
                }
                String jsonStr = ExpertVideoFragment.packageArrayToJSONString(arrayList);
                Toast.makeText(getActivity(), jsonStr, Toast.LENGTH_LONG).show();

                // The inline layout now shows only the labels tagged in the popup.
                mBVadapter.setBeanList(Listbean);   //设置Listbean
                labelPopupWindow.dismiss();          //关闭弹窗
                mKeyWord.getText().toString().trim();
                Toast.makeText(getActivity(), "搜索中", Toast.LENGTH_LONG).show();

                break;
            case R.id.cancel:               //取消
                // Cancel: every index recorded in chooseIndex is reset to untagged. Each index
                // must be valid for Listbean.
                for (int i = 0; i < chooseIndex.size(); i++) {                //将弹窗选择的变成未选中
                    Listbean.get(chooseIndex.get(i)).setTag(false);
                }
                labelPopupWindow.mBabyYunAdapter.setmDataList(Listbean);    //弹窗重新设置数据
                chooseIndex.clear();                                        //清空缓存数据
                labelPopupWindow.dismiss();
                break;
            case R.id.btn_search:
                labelPopupWindow.show();
                break;
            default:
                break;

        }

    }

    /**
     * 标签弹窗适配器内布局的Holder
     */
    public static class ViewHolder {
        public ImageView top_view;

        public TextView tv_label;

    }


    /**
     * Inline label adapter. It draws only tagged labels, and clicking one untags it and pushes the
     * change to the popup.
     */
    public class BVadapter extends BaseAdapter {

        ArrayList<LabelBean> mLabelBeans = new ArrayList<>();

        public void setBeanList(ArrayList<LabelBean> beanList) {
            // Stores the given list itself, not a copy, then redraws.
            this.mLabelBeans = beanList;
            this.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // A null list counts as empty, but getItem and getView still index it directly.
            return mLabelBeans == null ? 0 : mLabelBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mLabelBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_to, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_tag);
                viewHolder.top_view = (ImageView) convertView.findViewById(R.id.top_view);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Tagged labels are shown selected with their name. Untagged labels hide both the
            // label text and top_view, so they take no space.
            if (mLabelBeans.get(position).isTag()) {
                viewHolder.tv_label.setVisibility(View.VISIBLE);
                viewHolder.tv_label.setSelected(mLabelBeans.get(position).isTag());
                viewHolder.tv_label.setText(mLabelBeans.get(position).getName());
            } else {
                viewHolder.tv_label.setVisibility(View.GONE);
                viewHolder.top_view.setVisibility(View.GONE);
            }
            // The bean is stored on the view so the click handler finds its label even after the
            // row is recycled.
            viewHolder.tv_label.setTag(mLabelBeans.get(position));
            viewHolder.tv_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LabelBean bd = (LabelBean) v.getTag();
                    // Looks the label up in the static Listbean by equals, so the bean must belong
                    // to that list.
                    int i = Listbean.indexOf(bd);
                    viewHolder.top_view.setVisibility(((TextView) v).isSelected() ? View.GONE : View.VISIBLE); //删除的三角

                    // A shown label is tagged and selected, so this sets its tag to false. For
                    // example, clicking a selected "良好" untags it, hides its text, and the popup
                    // then shows it unselected.
                    Listbean.get(i).setTag(!((TextView) v).isSelected());              //将弹窗状态改变
                    ((TextView) v).setVisibility(View.GONE);                    //将原布局隐藏
                    // Pushes the changed Listbean to the popup so both views agree.
                    RequestData();                                          //适配新数据

                }
            });
            return convertView;
        }
    }

    /**
     * 适配
     */
    public void RequestData() {
        // Refreshes the popup adapter from the current static Listbean.
        labelPopupWindow.mBabyYunAdapter.RefreshAdapter(Listbean);            //适配数据
    }
}
