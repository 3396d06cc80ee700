/*
 * Draws a view supplied by OnHeaderUpdateListener over the list after the rows, and sends touches
 * that land on it to its own group-click handling. Every scroll event calls refreshHeader, which
 * works out from the first visible row whether the header shows, which group it stands for and how
 * far the next group's row pushes it up. dispatchDraw and dispatchTouchEvent only read those
 * results. The header view is never added as a child; it is measured, laid out and drawn by hand.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the first visible group pinned at the top while
 * its rows scroll under it. A tap on the pinned header acts as a tap on that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /** The view drawn as the pinned header. */
        View getPinnedHeader();

        /** Binds the pinned header to the given group. */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    /**
     * Kept here too because the pinned header is not a real row, so its taps must call the
     * listener by hand.
     */
    private OnGroupClickListener mGroupClickListener;
    private View mHeaderView;
    /**
     * The next three fields hold refreshHeader's results: whether the header is drawn, the group
     * it shows, and its vertical offset, which is 0 or negative.
     */
    private boolean mHeaderShown;
    private int mHeaderGroup;
    private int mHeaderTop;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture, so moves and the lift go where
     * the press went.
     */
    private boolean mTouchInHeader;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapters draw their own arrows.
        setGroupIndicator(null);
        // The list listens to its own scrolling; another setOnScrollListener call would replace
        // this listener and the header would stop updating.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        refreshHeader();
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        super.setOnGroupClickListener(onGroupClickListener);
        mGroupClickListener = onGroupClickListener;
    }

    /**
     * The header shows once the first visible row is a child row or a group row partly scrolled
     * off; the next group's row pushes it up.
     */
    private void refreshHeader() {
        mHeaderShown = false;
        // With no header view, no rows or no width yet, nothing is pinned.
        if (mHeaderView == null || getChildCount() == 0 || getWidth() == 0) {
            invalidate();
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        // The flat row index becomes a packed group and child position; a group below 0 means the
        // first row belongs to no group, such as a list header view.
        int group = getPackedPositionGroup(packed);
        if (group < 0 || (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
                && getChildAt(0).getTop() >= getPaddingTop())) {
            invalidate();
            return;
        }
        mHeaderShown = true;
        mHeaderGroup = group;
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
        // Width matches the list exactly and height is whatever the header needs; it is laid out
        // at 0,0 because dispatchDraw moves it with translate.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(0, 0, getWidth(), height);
        mHeaderTop = 0;
        // Push-up example: a header 60 px tall and the next group's row at top 40 give mHeaderTop
        // = 40 - 60 = -20, so the header slides up as that row rises.
        if (getChildCount() > 1 && getPackedPositionGroup(getExpandableListPosition(first + 1)) == group + 1) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < height) {
                mHeaderTop = nextTop - height;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderShown) {
            canvas.save();
            // Drawn after super.dispatchDraw so it covers the rows beneath.
            canvas.translate(0, mHeaderTop);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // mHeaderTop is 0 or negative, so the hit area shrinks as the header is pushed up:
            // with height 60 and top -20, only y below 40 counts.
            mTouchInHeader = mHeaderShown && ev.getY() < mHeaderTop + mHeaderView.getHeight();
        }
        if (!mTouchInHeader) {
            return super.dispatchTouchEvent(ev);
        }
        // The whole gesture is consumed, and the tap fires on the lift wherever the finger ends.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onHeaderClick();
        }
        return true;
    }

    private void onHeaderClick() {
        int group = mHeaderGroup;
        // A listener returning true has handled the tap, and the default expand or collapse is
        // skipped, matching how ExpandableListView treats real group rows.
        if (mGroupClickListener != null && mGroupClickListener.onGroupClick(this, mHeaderView, group,
                getExpandableListAdapter().getGroupId(group))) {
            return;
        }
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            // After collapsing, selecting the group scrolls it back into view, since the rows that
            // filled the screen are gone.
            setSelectedGroup(group);
        } else {
            expandGroup(group);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
    }
}
