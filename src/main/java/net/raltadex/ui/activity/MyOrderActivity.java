/*
 * Shows a list of orders in a RecyclerView wrapped in a pull-to-refresh layout. onCreate inflates
 * the layout and binds the annotated views through ViewUtils. initView then wires the adapter,
 * dividers and refresh delegate, and starts a refresh, which calls loadList(true). loadList fills
 * the adapter with locally built order beans and ends whichever refresh or load-more state its
 * flag names.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.bean.MyOrderBean;
import net.raltadex.ui.adapter.MyOrderAdapter_;
import net.raltadex.utils.BGARefreshLayoutBuilder;
import net.raltadex.utils.HorizontalDividerItemDecoration;

/**
 * 我的订单哦
 **/
public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.lv_my_order)
    RecyclerView lv_my_order;
    
    @ViewInject(R.id.refresh)
    BGARefreshLayout mRefresh;
    
    /**
     * Page counter starting at 1; loadList reads it only when isRefresh is false.
     */
    private int mPage = 1;
    
    MyOrderAdapter_ mAdapter ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Injection must run after setContentView, because the @ViewInject fields are looked up in
        // the inflated layout; without it initView would work on null views.
        ViewUtils.inject(this);
        initView();
       
    }

    
    private void initView(){
        mAdapter = new MyOrderAdapter_();
        lv_my_order.setLayoutManager(new LinearLayoutManager(this) );
        lv_my_order.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.grey_divider_thin).build());
        lv_my_order.setAdapter(mAdapter);
        
        // Pull-down calls loadList(true), and returning false from the load-more callback declines
        // every load-more request.
        mRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // 在这里执行下拉刷新的任务逻辑
                loadList(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        
        BGARefreshLayoutBuilder.init(RaltaDexApplication.getInstance(), mRefresh, true);
        
       // Starting the refresh here fires the delegate's refresh callback, so the first list load
       // happens through loadList(true) rather than directly in onCreate.
       mRefresh.beginRefreshing();
        
    }
    
    public void loadList(final boolean isRefresh){
        
        if(isRefresh == false){
           int page = mPage;
            
        }

        
        // One bean instance is added three times, so the three rows share the same object and a
        // change to it shows in every row.
        MyOrderBean bean = new MyOrderBean();
        bean.setName("怎么教育儿童");
        bean.setTime(System.currentTimeMillis());
        bean.setNumber("3");
        bean.setState("已完成");
        
        List<MyOrderBean> orderBeans = new ArrayList<MyOrderBean>();
        orderBeans.add(bean);
        orderBeans.add(bean);
        orderBeans.add(bean);
        
        mAdapter.setAdapterData(orderBeans);
        
        // The end call must match the state that was started: a refresh ends with endRefreshing,
        // anything else with endLoadingMore.
        if(isRefresh){
            mRefresh.endRefreshing();
        } else {
            mRefresh.endLoadingMore();
        }
        
    }

}
