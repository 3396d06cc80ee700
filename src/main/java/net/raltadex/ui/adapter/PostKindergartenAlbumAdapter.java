/*
 * Lists kindergarten album posts in a RecyclerView using the same item_post_event row as the event
 * list: teacher avatar, name, time, optional text and a photo grid. The list is set, appended to
 * or cleared in place, so the caller's list object is shared with the adapter. The delete label's
 * shared listener asks for confirmation, then posts album_id through the BaseActivity given to the
 * constructor and removes the row on a SUCCESS result. Grid photos are filled from the picture
 * list, but this adapter attaches no click handler to them.
 */
package net.raltadex.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import net.raltadex.bean.AlbumBean;
import net.raltadex.net.FrescoFactory;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.ui.activity.BaseActivity;
import net.raltadex.ui.view.CustomImageView;
import net.raltadex.ui.view.NineGridlayout;
import net.raltadex.utils.ToastUtils;

public class PostKindergartenAlbumAdapter extends RecyclerView.Adapter<PostKindergartenAlbumAdapter.ViewHolder> {
    private List<AlbumBean> datas;
    private Context mContext;
    private List<String> photos;
    /**
     * Shows and hides the progress dialog and queues delete requests.
     */
    BaseActivity mActivity;

    public PostKindergartenAlbumAdapter(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void setAdapterData(List<AlbumBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * A null page is ignored, and with no list yet the page becomes the list. Otherwise only the
     * new range is notified: 15 albums plus 5 gives notifyItemRangeInserted(15, 5).
     */
    public void addAdapterData(List<AlbumBean> data) {
        if (data == null) {
            return;
        }
        if (datas == null) {
            setAdapterData(data);
            return;
        }
        int start = datas.size();
        int count = data.size();
        datas.addAll(data);
        notifyItemRangeInserted(start, count);
    }

    /**
     * Clears the list in place, which also empties the caller's list object; with no list set it
     * only refreshes.
     */
    public void clearAdapterData() {
        if (datas != null)
        {
            this.datas.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the RecyclerView for the confirm dialog built in deleteClickListener.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_post_event, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlbumBean bean = datas.get(position);
        if (bean.getPublishTeacherFace() != null) {
            // The teacher face is a host-relative path. When absent, the last row's controller is
            // dropped and the bundled raltadex image is set as the background instead.
            holder.albumHead.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + bean.getPublishTeacherFace()));
        } else {
            holder.albumHead.setController(null);
            holder.albumHead.setBackgroundResource(R.mipmap.raltadex);
        }
        holder.albumUser.setText(bean.getPublishTeacherName());
        holder.albumTime.setText(bean.getPublishTime());
        // Null or empty content hides the text view; otherwise the text is set and the view shown,
        // so a recycled row never keeps old text visible.
        if (bean.getAlbumContent() == null || bean.getAlbumContent().length() == 0) {
            holder.albumContent.setVisibility(View.GONE);
        } else {
            holder.albumContent.setText(bean.getAlbumContent());
            holder.albumContent.setVisibility(View.VISIBLE);
        }
        // The delete label carries the bind-time position for deleteClickListener.
        holder.albumDelete.setTag(position);
        holder.albumDelete.setVisibility(View.GONE);
        holder.ivOne.setTag(holder);
        // With no picture list both image views are hidden. Otherwise the grid shows the list, and
        // the single-image view stays hidden either way.
        if (bean.getPictureList() == null) {
            holder.ivMore.setVisibility(View.GONE);
            holder.ivOne.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
            holder.ivMore.setImagesData(bean.getPictureList());
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is the bind-time tag, and the album id is read from datas at that index
            // only once the user confirms.
            final int position = (int) v.getTag();
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(R.string.confirm_delete).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String albumId = datas.get(position).getAlbumId();
                    deleteAlbum(albumId, position);
                }
            }).setNegativeButton(R.string.cancel, null).create();
            dialog.show();


        }
    };

    /**
     * Holds the row views, looked up once per inflated row; the shared delete listener is attached
     * here, so binding only has to refresh the tag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView albumHead;
        TextView albumUser;
        TextView albumContent;
        public CustomImageView ivOne;
        public NineGridlayout ivMore;
        TextView albumTime;
        TextView albumDelete;//删除

        public ViewHolder(View itemView) {
            super(itemView);
            albumHead = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            albumUser = (TextView) itemView.findViewById(R.id.tv_name);
            albumContent = (TextView) itemView.findViewById(R.id.tv_event_content);
            ivMore = (NineGridlayout) itemView.findViewById(R.id.iv_ngrid_layout);
            ivOne = (CustomImageView) itemView.findViewById(R.id.iv_oneimage);
            albumTime = (TextView) itemView.findViewById(R.id.tv_time);
            albumDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            albumDelete.setOnClickListener(deleteClickListener);
        }
    }

    /**
     * Shows the progress dialog, then queues a POST carrying album_id. Every response or network
     * error dismisses the dialog. Only a SUCCESS result removes the row, and an ERROR result just
     * toasts the server message.
     */
    private void deleteAlbum(final String albumId, final int which) {
        final String url = Const.URL.DELETEALBUM;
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
                        // which is a primitive int, so the index overload of remove is chosen
                        // rather than remove(Object). The full refresh that follows rebinds the
                        // remaining rows with their shifted positions.
                        datas.remove(which);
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
                // Adds album_id to the parameters VolleyStringRequest supplies.
                Map<String, String> map = super.getParams();
                map.put("album_id", albumId);
                return map;
            }
        };
        mActivity.addRequest(request);
    }
}
