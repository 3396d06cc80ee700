/*
 * Binds a list of MyOrderBean to RecyclerView rows inflated from item_my_order, one row per bean.
 * setAdapterData swaps in the whole list and redraws every row; until it is first called the list
 * is null and no rows show. Each ViewHolder looks up its four TextViews once when the row is made,
 * so binding only sets text.
 */
package net.raltadex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.MyOrderBean;
import net.raltadex.utils.DateUtil;

/**
 * 我的订单: name, time, number and state of each order.
 */
public class MyOrderAdapter_ extends RecyclerView.Adapter<MyOrderAdapter_.ViewHolder> {

    /**
     * Held by reference, not copied; changes made to the same list from outside only show after
     * setAdapterData or another notify call.
     */
    private List<MyOrderBean> datas;

    public void setAdapterData(List<MyOrderBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyOrderBean bean = datas.get(position);
        holder.tv_order_name.setText(bean.getName());
        // new Date reads getTime as milliseconds since the epoch; the pattern gives year, month,
        // day, 24-hour hours and minutes.
        holder.tv_order_time.setText(DateUtil.getFormatDateString(new Date(bean.getTime()), "yyyy-MM-dd HH:mm"));
        // The number goes in as a format argument of the order_number string resource, so the
        // resource supplies the wording around it.
        holder.tv_order_number.setText(holder.itemView.getContext().getString(R.string.order_number, bean.getNumber()));
        holder.tv_order_state.setText(bean.getState());
    }

    @Override
    public int getItemCount() {
        // The null check covers the time before setAdapterData is first called.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_name, tv_order_time, tv_order_number, tv_order_state;

        ViewHolder(View itemView) {
            super(itemView);
            tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
        }
    }
}
