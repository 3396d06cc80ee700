/*
 * Shows a question list in a ListView using the shared friend-circle adapter. getData must run
 * before initData, because the adapter is built from the list field that getData replaces with the
 * result of FrientCircleList.getFrientCircleList().
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.MomentBean;
import net.raltadex.ui.adapter.FrientCircleAdapter;
import net.raltadex.ui.adapter.FrientCircleList;

/**
 * 我的问题列表
 **/
public class MyQuestionActivity extends BaseActivity{
    
    @ViewInject(R.id.lv_my_question)
    ListView lv_my_question;
    
    FrientCircleAdapter adapter;
    
    List<MomentBean> list = new ArrayList<MomentBean>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ViewUtils.inject(this);
        getData();
        initData();
    }
    
    private void getData() {
        list = FrientCircleList.getFrientCircleList();
    }
    
    private void initData(){
        // The adapter gets the activity twice, plus the list reference as it stands after getData,
        // so the initial empty ArrayList is never shown.
        adapter = new FrientCircleAdapter(this, this, list, 3);
        lv_my_question.setAdapter(adapter);
    }
    

}
