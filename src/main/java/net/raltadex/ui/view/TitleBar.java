/*
 * Inflates view_title_bar into itself, copies the android:text value from the XML tag into the
 * title view, and lets callers put a click listener on the right-hand view.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.raltadex.R;

/**
 * 标题栏: the title (android:text in XML) and a right-hand button.
 */
public class TitleBar extends RelativeLayout {

    private TextView tv_title_bar_right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        tv_title_bar_right = (TextView) findViewById(R.id.tv_title_bar_right);
        // Reads only android:text from the tag's attributes; index 0 is its place in the requested
        // array, and a missing attribute gives null text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(a.getText(0));
        // recycle returns the TypedArray for reuse, so it must not be touched after this line.
        a.recycle();
    }

    public void setRightListener(View.OnClickListener listener) {
        tv_title_bar_right.setOnClickListener(listener);
    }
}
