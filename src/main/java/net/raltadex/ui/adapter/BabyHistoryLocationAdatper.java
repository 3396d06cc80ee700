/*
 * RecyclerView adapter over a list handed in at construction. Each row shows the entry's address
 * and time. Row views are inflated once per holder and filled in onBindViewHolder.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.BabyHistoryLoactionBean;

/**
 * 宝贝历史轨迹: address and time of each past position.
 */
public class BabyHistoryLocationAdatper extends RecyclerView.Adapter<BabyHistoryLocationAdatper.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, so changes to it show after the adapter is notified.
     */
    private List<BabyHistoryLoactionBean> datas;

    public BabyHistoryLocationAdatper(Context context, List<BabyHistoryLoactionBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, so the row's layout parameters apply
        // and RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BabyHistoryLoactionBean bean = datas.get(position);
        holder.tv_location_address.setText(bean.getAddress());
        holder.tv_location_time.setText(bean.getTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_location_address, tv_location_time;

        ViewHolder(View itemView) {
            super(itemView);
            // The view lookups are done once per holder, not on each bind.
            tv_location_address = (TextView) itemView.findViewById(R.id.tv_location_address);
            tv_location_time = (TextView) itemView.findViewById(R.id.tv_location_time);
        }
    }
}
