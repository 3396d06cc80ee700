/*
 * Attaches a new normal-style refresh header holder to the given refresh layout, passing loadMore
 * straight to the holder's constructor so it decides whether pull-up loading is offered.
 */
package net.raltadex.utils;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 给刷新控件装上普通样式的刷新头，loadMore 为 true 时带上拉加载更多
 */
public class BGARefreshLayoutBuilder {

    public static void init(Context context, BGARefreshLayout layout, boolean loadMore) {
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(context, loadMore);
        layout.setRefreshViewHolder(holder);
    }
}
