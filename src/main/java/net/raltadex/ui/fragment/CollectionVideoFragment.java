/*
 * Shows a video collection list filled with six copies of one fixed VideoBean. onCreateView
 * inflates and injects the layout, creates the adapter in initView, and then lets loadList hand it
 * the data. initView must run first, since loadList calls setData on mAdapter.
 */
package net.raltadex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.VideoBean;
import net.raltadex.ui.adapter.VideoCollectionAdapter;

public class CollectionVideoFragment extends BaseFragment {
    VideoCollectionAdapter mAdapter;
    @ViewInject(R.id.lv_collection_video)
    ListView lv_collection_video;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collection_video, container, false);
        ViewUtils.inject(this, view);
        initView();
        loadList();
        return view;
    }

    private void initView() {
        mAdapter = new VideoCollectionAdapter();
        lv_collection_video.setAdapter(mAdapter);
    }

    /**
     * The same bean instance is added six times, so all six rows share one object, and a change to
     * it shows in every row.
     */
    void loadList() {
        VideoBean bean = new VideoBean("怎么样了解0-3岁宝宝的心理", "郑渊洁", "10", "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8", "http://img4.duitang.com/uploads/item/201406/30/20140630172337_ecQeA.jpeg", 100L);
        List<VideoBean> datas = new ArrayList<>();
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        mAdapter.setData(datas);
    }
}
