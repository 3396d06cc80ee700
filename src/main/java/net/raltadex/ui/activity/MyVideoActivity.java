/*
 * Lists purchased videos in a RecyclerView. initView attaches the adapter, a vertical
 * LinearLayoutManager and thin grey dividers. loadList then pushes a fixed list of beans into the
 * adapter. initView must run first, because loadList calls the adapter directly.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.VideoBean;
import net.raltadex.ui.adapter.MyPlayerAdapter;
import net.raltadex.utils.HorizontalDividerItemDecoration;

/**
 * 我购买的视频列表
 **/
public class MyVideoActivity extends BaseActivity {

    @ViewInject(R.id.lv_my_player)
    RecyclerView lv_my_player;

    /**
     * Stream address handed to the VideoBean built in loadList.
     */
    private String path = "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8";
   
    MyPlayerAdapter mAdapter ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_player);
        ViewUtils.inject(this);
        initView();
        loadList();
        
    }
    
    private void initView(){
        mAdapter = new MyPlayerAdapter(this);
        lv_my_player.setAdapter(mAdapter);
        lv_my_player.setLayoutManager(new LinearLayoutManager(this) );
        lv_my_player.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.grey_divider_thin).build());
    }

    void loadList() {

        // One bean is built with the price string "10", the path field and a Long of 100, then
        // added four times, so all four rows share the same object.
        VideoBean bean = new VideoBean("怎么样了解0-3岁宝宝的心理", "郑渊洁", "10", path,
                "http://img4.duitang.com/uploads/item/201406/30/20140630172337_ecQeA.jpeg", Long.valueOf(100));

        List<VideoBean> datas = new ArrayList<VideoBean>();

        
            datas.add(bean);
            datas.add(bean);
            datas.add(bean);
            datas.add(bean);
        
        
        mAdapter.setAdapterData(datas);

    }

}
