/*
 * Lists entries taken from FrientCircleList in a ListView on the collection screen. onCreateView
 * injects the ListView, getData replaces the empty initial list with that source, and initData
 * wraps it in an adapter. getData must run before initData, because the adapter is given the list
 * reference when it is constructed.
 */
package net.raltadex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.MomentBean;
import net.raltadex.ui.activity.MyFavoriteActivity;
import net.raltadex.ui.adapter.FrientCircleAdapter;
import net.raltadex.ui.adapter.FrientCircleList;

public class CollectionExpertFragment extends BaseFragment {


    // 专家知道列表
    @ViewInject(R.id.list_quesion)
    ListView list_question;
    FrientCircleAdapter adapter;
    List<MomentBean> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_expert, container, false);
        ViewUtils.inject(this, view);
        getData();
        initData();
        return view;
    }

    private void getData() {
        list = FrientCircleList.getFrientCircleList();
    }

    private void initData() {
        // The hosting context is cast to MyFavoriteActivity, which ties this fragment to that
        // host; attaching it to any other activity throws ClassCastException here.
        adapter = new FrientCircleAdapter(context, (MyFavoriteActivity) context, list
                , 2);
        list_question.setAdapter(adapter);
    }
}
