/*
 * Lays out picture views in a grid without an adapter. setImagesData rebuilds the children;
 * onMeasure works out the columns, the square cell size and the total height; onLayout places each
 * child using the columns and cell that onMeasure saved. A cell is always a third of the width
 * less two gaps, so with four pictures the two-by-two grid leaves the right third empty.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import net.raltadex.net.FrescoFactory;

/**
 * Up to nine pictures in a grid (three columns; four pictures as two by two).
 */
public class NineGridlayout extends ViewGroup {

    private int gap;
    private int columns;
    private int cell;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dip converted to pixels, used both between columns and between rows.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /** Shows the given URLs; empty entries are skipped, a path starting with "/" is on the server. */
    public void setImagesData(String[] urls) {
        removeAllViews();
        for (String url : urls) {
            // Empty entries don't count toward the limit; once nine pictures are added, every
            // later entry is skipped, so there are never more than nine children.
            if (TextUtils.isEmpty(url) || getChildCount() == 9) {
                continue;
            }
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(FrescoFactory.imageUri(url));
            addView(image);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        columns = count == 4 ? 2 : 3;
        // Width 308 px with a 4 px gap gives (308 - 8) / 3 = 100 px cells; max keeps the size from
        // going negative on very narrow widths.
        cell = Math.max(0, (width - 2 * gap) / 3);
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Height counts gaps only between rows: 2 rows of 100 with gap 4 give 204; no children
        // give 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children go in row-major order: with 3 columns, child 4 lands in column 1 of row 1,
            // so both left and top are cell + gap.
            int left = (i % columns) * (cell + gap);
            int top = (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
