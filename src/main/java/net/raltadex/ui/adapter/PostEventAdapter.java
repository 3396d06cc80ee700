/*
 * Shows posted events in a RecyclerView: publisher avatar, name, time, optional text and a
 * nine-cell photo grid. Data comes in through setAdapterData, addAdapterData and clearAdapterData,
 * all of which work on the caller's list itself. A photo tap opens BrowerPhotoActivity at the
 * tapped index with the event's photo URLs. The delete label asks for confirmation, then posts a
 * delete request through the BaseActivity passed in and removes the row when the server reports
 * success. Both listeners are single instances shared by every row, and each finds its row through
 * view tags set at bind time.
 */
package net.raltadex.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.bean.EventBean;
import net.raltadex.net.FrescoFactory;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.ui.activity.BaseActivity;
import net.raltadex.ui.activity.BrowerPhotoActivity;
import net.raltadex.ui.view.CustomImageView;
import net.raltadex.ui.view.NineGridlayout;
import net.raltadex.utils.ToastUtils;

public class PostEventAdapter extends RecyclerView.Adapter<PostEventAdapter.ViewHolder> {

    /**
     * Activity used for the progress dialog and for queueing the delete request. mContext, used
     * for intents and dialogs, is taken from the RecyclerView parent instead.
     */
    private BaseActivity mActivity;

    public PostEventAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    private List<EventBean> datas;
    private Context mContext;

    public void setAdapterData(List<EventBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, so the caller's list object is emptied too; with no list
     * set it only refreshes.
     */
    public void clearAdapterData() {
        if (datas != null)
        {
           this.datas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * A null page is ignored, and with no list yet the page becomes the list. Otherwise only the
     * appended range is notified: 8 events plus 4 gives notifyItemRangeInserted(8, 4).
     */
    public void addAdapterData(List<EventBean> data) {
        if (data == null)
            return;
        if (datas == null) {
            setAdapterData(data);
            return;
        }
        int start = datas.size();
        int count = data.size();
        datas.addAll(data);
        notifyItemRangeInserted(start, count);
    }

    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The grid's and each photo's tag is the holder, set on every bind, so the position is
            // the holder's current one, not a bind-time copy.
            ViewHolder holder = (ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            Intent intent = new Intent(mContext, BrowerPhotoActivity.class);
            // The tapped photo; a tap between photos opens the first one.
            intent.putExtra("currentPage", Math.max(0, holder.ivMore.indexOfChild(v)));
            // The event's whole URL list goes along with the start index; tapping the third photo
            // sends currentPage 2 together with every URL.
            intent.putExtra("imgUrls", datas.get(position).getEventPhotoUrls());
            mContext.startActivity(intent);

        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the listeners, which start activities and build dialogs with it. They can only
        // fire once a holder exists, so the field is set by then.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_post_event, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventBean bean = datas.get(position);

        // The avatar is a path relative to Const.SERVER. A null path clears the controller, so a
        // recycled row shows no stale face.
        if (bean.getPublisherFace() != null) {
            holder.userHead.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + bean.getPublisherFace()));
        } else {
            holder.userHead.setController(null);
        }
        holder.userName.setText(bean.getPublisherName());
        holder.eventTime.setText(bean.getPublishTime());
        // The text is hidden when null or empty, so rows without content take no space.
        if (bean.getActivityContent() != null && bean.getActivityContent().length() >= 1) {
            holder.eventContent.setText(bean.getActivityContent());
            holder.eventContent.setVisibility(View.VISIBLE);
        } else {
            holder.eventContent.setVisibility(View.GONE);
        }
        // Tagging the grid itself with the holder lets photoClickListener also handle taps that
        // land on the grid rather than on a photo.
        holder.ivMore.setTag(holder);
        // The delete label carries the bind-time position; deleteClickListener reads it back.
        holder.eventDelete.setTag(position);
        holder.eventDelete.setVisibility(View.GONE);
        // Without photo URLs both image views are hidden. With them only the grid is shown and
        // filled, and the single-image view stays hidden in either case.
        if (bean.getEventPhotoUrls() == null) {
            holder.ivMore.setVisibility(View.GONE);
            holder.ivOne.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
            holder.ivMore.setImagesData(bean.getEventPhotoUrls());
            // Runs after setImagesData so the tag and listener reach the children the grid holds
            // for this bean; rebinding a recycled row overwrites them.
            for (int i = 0; i < holder.ivMore.getChildCount(); i++) {
                holder.ivMore.getChildAt(i).setTag(holder);
                holder.ivMore.getChildAt(i).setOnClickListener(photoClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Shared by every row's delete label. The position comes from the tag at tap time, and the
     * item is looked up only when the user confirms, so the id sent is the one at that index at
     * that moment.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(R.string.confirm_delete).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteEvent(datas.get(position).getActivityId(), position);
                }
            }).setNegativeButton(R.string.cancel, null).create();
            dialog.show();

        }
    };

    /**
     * Looks up the row views once. The delete and grid listeners are attached here because they
     * are shared and do not depend on the row, while per-photo listeners are set during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView userHead;
        public TextView userName;
        public TextView eventContent;
        public CustomImageView ivOne;
        public NineGridlayout ivMore;
        public TextView eventTime;
        public TextView eventDelete;//删除

        public ViewHolder(View itemView) {
            super(itemView);
            userHead = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            userName = (TextView) itemView.findViewById(R.id.tv_name);
            eventContent = (TextView) itemView.findViewById(R.id.tv_event_content);
            ivMore = (NineGridlayout) itemView.findViewById(R.id.iv_ngrid_layout);
            ivOne = (CustomImageView) itemView.findViewById(R.id.iv_oneimage);
            eventTime = (TextView) itemView.findViewById(R.id.tv_time);
            eventDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            eventDelete.setOnClickListener(deleteClickListener);
            ivMore.setOnClickListener(photoClickListener);
        }
    }

    /**
     * Shows the progress dialog, then queues a POST carrying activity_id on the activity. Each
     * outcome dismisses the dialog. ERROR toasts the server message; SUCCESS also removes the row
     * at which and redraws; any other code does nothing more; and a network failure shows a
     * generic toast.
     */
    private void deleteEvent(final String eventId, final int which) {
        final String url = Const.URL.DELETE_ACTIVITY;
        mActivity.showProgressDialog();
        StringRequest request = new VolleyStringRequest(Request.Method.POST, url, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                mActivity.dismissProgressDialog();
                Log.e(PostEventAdapter.class.getSimpleName(), json.toString());
                int result = json.getIntValue("resultCode");
                String message = json.getString("message");
                switch (result) {
                    case Const.respnseResultCode.ERROR:
                        ToastUtils.showToast(message);
                        break;
                    case Const.respnseResultCode.SUCCESS:
                        ToastUtils.showToast(message);
                        datas.remove(which);
                        // A full refresh rebinds every row, which rewrites the delete tags after
                        // the removed one. Example: removing index 2 of 5 makes the former rows 3
                        // and 4 rebind with tags 2 and 3.
                        notifyDataSetChanged();
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.dismissProgressDialog();
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Adds the id to the parameters VolleyStringRequest supplies rather than replacing
                // them.
                Map<String, String> map = super.getParams();
                map.put("activity_id", eventId);
                return map;
            }
        };
        mActivity.addRequest(request);
    }
}
