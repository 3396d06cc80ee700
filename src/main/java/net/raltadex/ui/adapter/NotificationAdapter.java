/*
 * Lists notifications in a RecyclerView, each row showing the sender, the publish time and a read
 * marker whose selected state follows the bean's read flag. A tap opens NoticeDetailActivity with
 * the tapped bean. For an unread notice it also sends the mark-read request through the hosting
 * BaseActivity's volleyGet, then flips the flag and redraws on success. The adapter is itself the
 * row click listener and finds the row from the position stored in the row's tag at bind time. The
 * context is replaced by the RecyclerView's own context when holders are created, and that context
 * must be a BaseActivity for the read request.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.bean.BaseBean;
import net.raltadex.bean.NotifyBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.raltadex.Const;
import net.raltadex.ui.activity.BaseActivity;
import net.raltadex.ui.activity.NoticeDetailActivity;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> implements View.OnClickListener {

    List<NotifyBean> datas;
    Context context;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NotifyBean> beans) {
        datas = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends a page and notifies only the new range. A null page is ignored, and with no list yet
     * the page becomes the list. Example: 20 rows plus 10 gives notifyItemRangeInserted(20, 10).
     */
    public void addData(List<NotifyBean> beans) {
        if (beans == null) {
            return;
        }
        if (datas == null) {
            setData(beans);
            return;
        }
        int start = datas.size();
        int count = beans.size();
        datas.addAll(beans);

        notifyItemRangeInserted(start, count);

    }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range,
     * after printing the stack trace.
     */
    public NotifyBean getItem(int postion) {
        NotifyBean bean = null;
        try {
            bean = datas.get(postion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's, which onClick and
        // readNotification then use to start the detail screen and send the request.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotifyBean bean = datas.get(position);
        // The marker's selected state is reset from isRead on every bind, so a recycled row never
        // keeps the previous notice's state.
        holder.iv_status.setSelected(bean.isRead());
        holder.tv_sender.setText(bean.getPublisher_name());
        holder.tv_time.setText(bean.getPublish_time());
        // The row tag holds the bind-time position read back in onClick. Setting it on each bind
        // keeps a recycled row pointing at its current item.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("notify", getItem(position));
        context.startActivity(intent);
        // The detail screen is started first, and the request is sent only for notices still
        // unread, so reopening a read notice makes no network call.
        if (getItem(position).isRead() == false) {
            readNotification(position);
        }
    }

    /**
     * The position is captured when the request is sent. On success the item at that index is
     * marked read and every row redraws; on failure the flag stays unchanged.
     */
    private void readNotification(final int position) {
        String url = Const.URL.GET_NOTIFY_UPDATE_READ;
        Map params = new HashMap();
        params.put("notice_id", getItem(position).getNotice_id());
        ((BaseActivity) context).volleyGet(url, params, BaseBean.class, new RequestCallBack() {
            @Override
            public void success(BaseBean bean) {

                datas.get(position).setIsRead(true);
                notifyDataSetChanged();
            }

            @Override
            public void error(VolleyError error) {

            }
        });

    }

    /**
     * Holds the sender, time and read-marker views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_sender;
        private TextView tv_time;
        private ImageView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sender = (TextView) itemView.findViewById(R.id.tv_sender);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }
}
