/*
 * Builds one TextView tab per page of a ViewPager's adapter inside a horizontal LinearLayout. The
 * strip's own page-change listener keeps the tabs in step: it marks the tab selected, scrolls it
 * toward the middle and redraws the line. Page events are also forwarded to the listener given to
 * setOnPageChangeListener. Tabs and titles are read from the adapter only in setViewPager, so the
 * pager must have its adapter before that call.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.raltadex.R;

/**
 * Tab strip over a ViewPager: one text tab per page title, a line under the selected tab; a tap
 * selects the page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Receives every pager event after the strip has handled it; it may be null, and may be set
     * before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    /**
     * Index of the tab under the line; onDraw reads it, so select sets it before invalidate.
     */
    private int selected;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to at least the strip's width, so the weighted
        // tabs share the full width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; this turns it on so the indicator line is drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.tab_strip_selected));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // State lists match in order: a selected tab takes the first color, and the empty state
        // set catches every other tab.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.tab_strip_selected),
                        ContextCompat.getColor(getContext(), R.color.tab_strip_normal)});
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(colors);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 makes every tab equally wide within the container.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null)
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegatePageListener != null)
                    delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null)
                    delegatePageListener.onPageScrollStateChanged(state);
            }
        });
        // Marks the pager's current page right away, since no onPageSelected comes for a page that
        // is already showing.
        select(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Flipping selected switches each tab's text color through the ColorStateList.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab: tab left 400, width 120 and strip width 360 give 400 + 60 - 180 =
            // 280; HorizontalScrollView clamps the target to its scroll range.
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // Drawn in scrolled content coordinates, so the line moves with the tabs and spans the
            // selected tab's width along the bottom indicatorHeight pixels.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
