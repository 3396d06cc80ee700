/*
 * Arranges children left to right in rows, with a fixed margin. A child that would pass the right
 * edge starts a new row. Each child is measured at its natural size. The layout's own height is
 * forced to one third of the width it is given; for example, a 900px width gives a 300px height.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import net.raltadex.utils.UIUtils;

public class BabyLabelLayout extends ViewGroup {
    private final String TAG = "zzz";
    /**
     * A 5 dp gap, converted to pixels, used before each child and above each row.
     */
    private final int VIEW_MARGIN = UIUtils.dip2px(getContext(), 5);

    public BabyLabelLayout(Context context) {
        super(context);
    }

    public BabyLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec" + heightMeasureSpec);
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            // UNSPECIFIED lets each child take its natural width and height, so a label is never
            // squeezed to fit the row.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        // 高度固定为宽度的1/3
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 3, MeasureSpec
                .EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
        Log.d(TAG, "onMeasure widthMeasureSpec = " + widthMeasureSpec + " heightSpec=" + heightSpec);
    }

    int childHeight = 0;
    int row = 0; // 行数

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout " + " changed = " + changed + " left = " + left + " top = " + top + " right = " + right
                + " botom = " + bottom);
        // The row counter is a field, so it is reset on each layout pass.
        row = 0;
        int count = getChildCount();
        int lengthX = 0, lengthY = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            // 计算横向范围
            lengthX += (VIEW_MARGIN + width);
            // 计算纵向范围
            lengthY = row * (childHeight + VIEW_MARGIN) + VIEW_MARGIN + childHeight;
            // Wrap example with a 10px margin, a 300px width and 100px children: lengthX goes 110,
            // 220, then 330 > 300. The third child starts row 1 at lengthX 110. Row offsets use
            // the current child's own height.
            if (lengthX > right - left) { // 超过右边界 换行
                // 计算横向范围
                lengthX = VIEW_MARGIN + width;
                row++;
                Log.i(TAG, "换行row=" + row);
                // 计算纵向范围
                lengthY = row * (childHeight + VIEW_MARGIN) + VIEW_MARGIN + childHeight;
            }
            // lengthX marks the child's right edge, so its left edge is lengthX - width, with the
            // margin to its left.
            child.layout(lengthX - width, lengthY - childHeight, lengthX, lengthY);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        Log.d(TAG, "addView row = " + row);
    }
}
