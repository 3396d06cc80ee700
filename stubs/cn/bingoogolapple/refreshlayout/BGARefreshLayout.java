// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout.BGARefreshLayout): a vertical
// layout, usable in XML, around one list or scroll child. Pulling down at the top past a threshold
// (or beginRefreshing()) asks the delegate to refresh until endRefreshing(). When the list
// (AbsListView or RecyclerView) is scrolled or pulled up at its last item and the view holder
// allows loading more, the delegate is asked to load more, once per arrival at the end (a new touch,
// endLoadingMore() or endRefreshing() allow asking again); while it loads (it answered true), it is
// not asked again until endLoadingMore().
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * @return true if more is loading (endLoadingMore() follows), false if there is nothing
         * more to load
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mViewHolder;
    private View mHeader;
    private View mFooter;
    private View mContent;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mAskedAtEnd;
    private boolean mPulling;
    private float mDownY;
    private int mPullDistance;
    private final int mTouchSlop;
    /** Pull distance (after halving the finger's travel) that starts a refresh. */
    private final int mRefreshThreshold;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * The first child is the content: it takes the height left by the header and footer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContentView(getChildAt(0));
        }
    }

    private void setContentView(View content) {
        mContent = content;
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        content.setLayoutParams(lp);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        loadMoreIfAtEnd();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMoreIfAtEnd();
                    }
                }
            });
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                private int mState = SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mState = scrollState;
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadMoreIfAtEnd();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mState != SCROLL_STATE_IDLE) {
                        loadMoreIfAtEnd();
                    }
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Puts the holder's header above the content and its footer below it, both hidden.
     */
    public void setRefreshViewHolder(BGARefreshViewHolder viewHolder) {
        if (mHeader != null) {
            removeView(mHeader);
            removeView(mFooter);
        }
        mViewHolder = viewHolder;
        mHeader = viewHolder.getRefreshHeaderView();
        addView(mHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooter = viewHolder.getLoadMoreFooterView();
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mRefreshing) {
            showHeader(mRefreshThreshold, BGARefreshViewHolder.STATE_REFRESHING);
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Shows the refreshing header and asks the delegate to refresh; nothing while a refresh runs.
     */
    public void beginRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        showHeader(mRefreshThreshold, BGARefreshViewHolder.STATE_REFRESHING);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
        mAskedAtEnd = false;
        showHeader(0, BGARefreshViewHolder.STATE_IDLE);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        mAskedAtEnd = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    private void showHeader(int height, int state) {
        if (mHeader == null) {
            return;
        }
        mViewHolder.changeRefreshState(state);
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    private void loadMoreIfAtEnd() {
        if (!contentAtEnd()) {
            mAskedAtEnd = false;
            return;
        }
        if (mAskedAtEnd || mLoadingMore || mRefreshing || mDelegate == null || mViewHolder == null
                || !mViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        mAskedAtEnd = true;
        mLoadingMore = true;
        mFooter.setVisibility(VISIBLE);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = false;
            mFooter.setVisibility(GONE);
        }
    }

    /**
     * A list with items whose last item is fully in view (it cannot scroll further down).
     */
    private boolean contentAtEnd() {
        int count = 0;
        if (mContent instanceof AbsListView) {
            count = ((AbsListView) mContent).getCount();
        } else if (mContent instanceof RecyclerView && ((RecyclerView) mContent).getAdapter() != null) {
            count = ((RecyclerView) mContent).getAdapter().getItemCount();
        }
        return count > 0 && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                mAskedAtEnd = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pulled up at the end of a list that cannot scroll further.
                if (mDownY - ev.getY() > mTouchSlop) {
                    loadMoreIfAtEnd();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPulling(ev);
    }

    /**
     * A pull starts when the finger moves down past the touch slop while the content is at its top.
     */
    private boolean startPulling(MotionEvent ev) {
        if (!mPulling && !mRefreshing && mContent != null && ev.getY() - mDownY > mTouchSlop
                && !mContent.canScrollVertically(-1)) {
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPulling(ev)) {
                    mPullDistance = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                    showHeader(mPullDistance, mPullDistance >= mRefreshThreshold
                            ? BGARefreshViewHolder.STATE_RELEASE_REFRESH : BGARefreshViewHolder.STATE_PULL_DOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (mPullDistance >= mRefreshThreshold) {
                        beginRefreshing();
                    } else {
                        showHeader(0, BGARefreshViewHolder.STATE_IDLE);
                    }
                    mPullDistance = 0;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
