/*
 * Adds tap-to-toggle to the rows BabyYunAdapter builds: each tap flips the tv_tag view's selected
 * state and writes the new state into that row's LabelBean.
 */
package net.raltadex.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import net.raltadex.R;
import net.raltadex.bean.LabelBean;

/**
 * 标签列表: BabyYunAdapter's labels, where a tap toggles the label's own tag flag.
 */
public class YUNAdapter extends BabyYunAdapter {

    public YUNAdapter() {
        super(-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Final so the listener below can reach the bean; the listener is replaced on every
        // getView, so a recycled row toggles the bean of its new position.
        final LabelBean labelBean = getData().get(position);
        view.findViewById(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                labelBean.setTag(v.isSelected());
            }
        });
        return view;
    }
}
