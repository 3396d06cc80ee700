/*
 * RecyclerView adapter for video rows of item_video, showing title, author, price, play count and
 * cover image, with play, share and favourite buttons. The list is held by reference:
 * setAdapterData replaces it and redraws every row, while addAdapterData appends to it and
 * announces only the inserted range. onBindViewHolder reads from that list by position, and
 * getItemCount reports zero while the list is null, so no bind happens before data is set.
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

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    List<VideoBean> datas;
    Context context;

    /**
     * Stores the caller's list itself, not a copy, and addAdapterData later appends into that same
     * list.
     */
    public void setAdapterData(List<VideoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * A null argument changes nothing. With no list yet the new one is taken as is; otherwise
     * items are appended and only the new range is announced. For example, 10 held plus 5 added
     * gives notifyItemRangeInserted(10, 5), so rows 0 to 9 are not rebound.
     */
    public void addAdapterData(List<VideoBean> datas) {
        if (datas != null) {
            if (this.datas == null) {
                // 如果原来没有数据，就直接设置
                setAdapterData(datas);
            } else {
                // 获取当前列表的尾部
                int start = this.datas.size();
                // 获取要添加的项的个数
                int count = datas.size();
                // 添加数据
                this.datas.addAll(datas);
                // 局部更新
                notifyItemRangeInserted(start, count);
            }
        }
    }

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(VideoAdapter.ViewHolder holder, int position) {
        final VideoBean item = datas.get(position);
        holder.tv_title.setText(item.getName());
        holder.tv_autor.setText(item.getAuthor());
        holder.tv_price.setText(item.getPrice());
        // Concatenating with "" makes a String, so the CharSequence overload of setText is used
        // whatever type the count has.
        holder.tv_play_count.setText("" + item.getFrequence());
        holder.iv_head.setImageURI(Uri.parse(item.getImgUrl()));
        // The listeners are replaced on each bind, so a recycled holder's buttons act on the item
        // now bound; item is final so the click can read it later.
        holder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UIUtils.openVideo(context, item.getVideoUrl());
            }
        });
        holder.iv_share.setOnClickListener(
                new OnShareBtnListener(context, "", "", "", "", "", "", "", ""));
        holder.iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ToastUtils.showToast("收藏");
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds one row's views, found by id once when onCreateViewHolder builds the row.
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
