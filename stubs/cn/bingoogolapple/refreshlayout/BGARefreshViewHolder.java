// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout.BGARefreshViewHolder): supplies
// the header shown while pulling and refreshing and the footer shown while loading more, and says
// whether the layout may load more at the list's end.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL_DOWN = 1;
    public static final int STATE_RELEASE_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    protected Context mContext;
    private boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    public abstract View getLoadMoreFooterView();

    /**
     * One of the STATE_ constants: the header shows what releasing it will do.
     */
    public abstract void changeRefreshState(int state);
}
