/*
 * Draws a one-dp horizontal line in a chosen colour beneath each RecyclerView row except the last.
 * getItemOffsets reserves that height under each row but the last, and onDraw paints into the gap,
 * both using the same isLast test and size. Instances come only from the nested Builder, which
 * resolves the colour from a resource id.
 */
package net.raltadex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的横向分割线（1dp，颜色由 Builder 给出），最后一项下面不画
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        // At least one pixel, so the line does not vanish where 1dp rounds down to 0.
        size = Math.max(1, UIUtils.dip2px(builder.context, 1));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the child's bottom edge plus its bottom margin and follows its
            // vertical translation, so it moves with the row during animations.
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : size);
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is the adapter position itemCount - 1, e.g. with 5 items position 4 gets
        // no line and no offset.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    public static class Builder {

        private final Context context;
        /**
         * Stays 0, which draws transparent, if colorResId is never called.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
