/*
 * Shows a list of VideoBean items in a RecyclerView, one item_my_player row each, with title,
 * author, price, play count and a cover image loaded into a Fresco drawee from its URL. Callers
 * replace the list with setAdapterData or append pages with addAdapterData. Both keep the caller's
 * own list object rather than a copy, so an append also grows that list. Binding wires the play
 * button to open the bean's video through UIUtils with the context given at construction, and
 * attaches share and collect handlers.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.VideoBean;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.utils.ToastUtils;
import net.raltadex.utils.UIUtils;

public class MyPlayerAdapter extends RecyclerView.Adapter<MyPlayerAdapter.ViewHolder> {

    /**
     * Context handed to UIUtils.openVideo and to each share listener; it is set once in the
     * constructor.
     */
    Context context;
    /**
     * Backing list, null until the first set; it is the caller's list object, and addAdapterData
     * appends to it in place.
     */
    List<VideoBean> datas;

    /**
     * Replaces the whole list and redraws every row; passing null empties the view, because
     * getItemCount then reports 0.
     */
    public void setAdapterData(List<VideoBean> beans) {
        datas = beans;
        notifyDataSetChanged();

    }

    /**
     * Appends a page and notifies only the new range. A null page is ignored, and when no list is
     * held yet the page itself becomes the list. Example: 10 rows held plus 5 new gives
     * notifyItemRangeInserted(10, 5), which covers positions 10 to 14.
     */
    public void addAdapterData(List<VideoBean> beans) {
        if (beans == null) {
            return;
        }
        if (datas == null) {
            setAdapterData(beans);
            return;
        }
        int start = datas.size();
        int count = beans.size();
        datas.addAll(beans);
        notifyItemRangeInserted(start, count);
    }

    public MyPlayerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, and RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_player, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so the play listener below captures this row's bean. A fresh listener
        // is set on each bind, so a recycled holder never keeps the previous row's video.
        final VideoBean bean = datas.get(position);
        holder.tv_title.setText(bean.getName());
        holder.tv_autor.setText(bean.getAuthor());
        holder.tv_price.setText(bean.getPrice());
        // The empty-string concatenation selects the CharSequence overload of setText whatever
        // type the count has, so a number is never read as a string resource id.
        holder.tv_play_count.setText(bean.getFrequence() + "");
        holder.iv_head.setImageURI(Uri.parse(bean.getImgUrl()));

        holder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.openVideo(context, bean.getVideoUrl());
            }
        });
        holder.iv_share.setOnClickListener(new OnShareBtnListener(context, "", "", "", "", "", "", "", ""));
        holder.iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("收藏");
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding needs no findViewById
     * calls; the author text view comes from R.id.tv_author.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_head;
        private TextView tv_title;
        private TextView tv_autor;
        private TextView tv_price;
        private TextView tv_play_count;
        private Button btn_play;
        private ImageView iv_share;
        private ImageView iv_collection;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_autor = (TextView) itemView.findViewById(R.id.tv_author);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
            btn_play = (Button) itemView.findViewById(R.id.btn_play);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            iv_collection = (ImageView) itemView.findViewById(R.id.iv_collection);


        }
    }
}
