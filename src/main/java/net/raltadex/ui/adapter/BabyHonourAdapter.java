/*
 * Binds evaluation records to list rows that cannot be clicked. Each row shows the evaluation
 * text, and the comma-separated label string becomes one styled TextView per label inside a
 * BabyLabelLayout. getView stores the parent's context in the inherited field, and createLable
 * then uses it. isEnabled returns false for every position.
 */
package net.raltadex.ui.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.raltadex.R;
import net.raltadex.bean.EvaluateBean;
import net.raltadex.ui.view.BabyLabelLayout;
import net.raltadex.utils.UIUtils;

public class BabyHonourAdapter extends MyBaseAdapter<EvaluateBean.Root> {


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_honour, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the data list is null or empty, the row is returned without binding.
        if (datas != null && datas.size() > 0) {
            EvaluateBean.Root bean = (EvaluateBean.Root) getItem(position);
            holder.tv_comment.setText(bean.getEvaluate_content());
            // Example: "a,b" yields two label views, and "a,b," also yields two, because split
            // drops trailing empty elements.
            String[] labels = bean.getLabel_list().split(",");
            // Old labels are removed first because the row may be recycled; otherwise the previous
            // record's labels would stay next to the new ones.
            holder.layout_lable.removeAllViews();
            for (int i=0; i<labels.length; i++){
                TextView labelView = createLable(labels[i]);
                holder.layout_lable.addView(labelView);
            }

        }
        return convertView;
    }

    /**
     * Reads the context stored in getView, so it only works after getView has run. The side
     * padding and the left and top margins are 5dp, converted to pixels by UIUtils.dip2px. The
     * text size is 14sp.
     */
    TextView createLable(String name) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.selector_btn_identify_code);
        tv.setPadding(UIUtils.dip2px(context, 5), 0, UIUtils.dip2px(context, 5), 0);
        tv.setText(name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(context.getResources().getColor(R.color.orange_common));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = UIUtils.dip2px(context, 5);
        params.topMargin = UIUtils.dip2px(context, 5);
        tv.setLayoutParams(params);
        tv.setFocusable(true);
        tv.setClickable(true);
        return tv;
    }

    class ViewHolder {
        TextView tv_comment;
        BabyLabelLayout layout_lable;

        public ViewHolder(View itemView) {
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            layout_lable = (BabyLabelLayout) itemView.findViewById(R.id.layout_lable);
        }
    }

    /**
     * Together with isEnabled, this tells the ListView that no row is selectable or clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
