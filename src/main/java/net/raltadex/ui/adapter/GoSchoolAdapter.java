/*
 * ListView adapter built on MyBaseAdapter that shows each record's submit time and action text in
 * a row.
 */
package net.raltadex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.raltadex.R;
import net.raltadex.bean.ShuttleBean;

/**
 * 接送记录: the time and the action of each record.
 */
public class GoSchoolAdapter extends MyBaseAdapter<ShuttleBean.Root.ShuttleListEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their views cached in a tag holder. Recycled rows take
        // the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuttle_record, parent, false);
            holder = new ViewHolder();
            holder.tv_shuttle_time = (TextView) convertView.findViewById(R.id.tv_shuttle_time);
            holder.tv_shuttle_action = (TextView) convertView.findViewById(R.id.tv_shuttle_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // datas is the list held by MyBaseAdapter. Both text views are set on every call, so
        // recycled rows show no stale text.
        ShuttleBean.Root.ShuttleListEntity entity = datas.get(position);
        holder.tv_shuttle_time.setText(entity.getSubmit_time());
        holder.tv_shuttle_action.setText(entity.getAction_desc());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_shuttle_time, tv_shuttle_action;
    }
}
