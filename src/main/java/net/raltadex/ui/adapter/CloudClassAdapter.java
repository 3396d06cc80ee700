/*
 * Binds daily class-schedule records to list rows. The breakfast, after-breakfast, three class
 * slots, lunch and siesta values each go into their own TextView. The breakfast text has a click
 * handler that only shows a toast, and the rows report themselves as disabled to the ListView.
 */
package net.raltadex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.raltadex.R;
import net.raltadex.bean.CloudClassBean;
import net.raltadex.utils.ToastUtils;

public class CloudClassAdapter extends MyBaseAdapter<CloudClassBean.Root> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem comes from MyBaseAdapter. The record is fetched before the recycling check
        // because both branches bind it.
        CloudClassBean.Root bean = (CloudClassBean.Root) getItem(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Otherwise the ViewHolder kept
        // in the view's tag is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_cloud_class, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.breakfast.setText(bean.getBreakfast());
        // A new listener is set on each bind and replaces the one from the row's previous use.
        holder.breakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("啦啦啦");
            }
        });
        holder.breakfast_after.setText(bean.getBreakfast_after());
        holder.class_one.setText(bean.getClass_one());
        holder.class_two.setText(bean.getClass_two());
        holder.class_three.setText(bean.getClass_three());
        holder.lunch.setText(bean.getLunch());
        holder.siesta.setText(bean.getSiesta());
        return convertView;
    }

    class ViewHolder {
        TextView breakfast;
        TextView class_one;
        TextView breakfast_after;
        TextView class_two;
        TextView lunch;
        TextView siesta;
        TextView class_three;

        public ViewHolder(View convertView) {
            breakfast = (TextView) convertView.findViewById(R.id.tv_breakfast);
            class_one = (TextView) convertView.findViewById(R.id.tv_class_one);
            breakfast_after = (TextView) convertView.findViewById(R.id.tv_breakfast_after);
            class_two = (TextView) convertView.findViewById(R.id.tv_class_two);
            lunch = (TextView) convertView.findViewById(R.id.tv_lunch);
            siesta = (TextView) convertView.findViewById(R.id.tv_siesta);
            class_three = (TextView) convertView.findViewById(R.id.tv_class_three);
        }
    }

    /**
     * Because isEnabled below also returns false, rows take no clicks or selection, while the
     * breakfast TextView still handles its own click.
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
