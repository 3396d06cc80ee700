/*
 * RecyclerView adapter for a story list. Each row shows the story's name, its play count, a border
 * when the story is playing, a favourite check box and a share button. Tapping a row resets a flag
 * in MediaService. It then asks the hosting context, which must implement AudioPlayListener, to
 * play the whole list from that position. Last, it marks only that story as playing and redraws.
 * Favourite ticks are kept in the adapter's own set of story objects and lead only to a toast. The
 * list is empty until setAdapterData or addAdapterData supplies data.
 */
package net.raltadex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.raltadex.R;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.service.AudioPlayListener;
import net.raltadex.service.MediaService;
import net.raltadex.utils.ToastUtils;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Null until a list is supplied. setAdapterData keeps the caller's list object itself, and
     * addAdapterData appends into that same object.
     */
    List<BabyStoryBean> datas;
    // The stories ticked as favourites, so a reused row shows its own story's tick.
    Set<BabyStoryBean> collected = new HashSet<BabyStoryBean>();

    public void setAdapterData(List<BabyStoryBean> beans) {
        datas = beans;
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. Example: appending 2 stories to a list of 3 reports an insert of 2
     * items starting at position 3, so only the new rows are bound.
     */
    public void addAdapterData(List<BabyStoryBean> beans) {
        if (beans != null) {
            if (datas == null) {
                setAdapterData(beans);
            } else {
                int start = datas.size();
                int count = beans.size();
                datas.addAll(beans);
                notifyItemRangeInserted(start, count);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_story, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BabyStoryBean bean = datas.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaService.setInitFalg(false);//点击播放列表，设置未初始化
                ((AudioPlayListener) holder.itemView.getContext()).playAudio(datas, position);
                // Runs after playAudio so the playing border moves to the tapped row. select
                // refreshes the whole list.
                select(position);
            }
        });
        holder.tv_story_name.setText(bean.getName());
        holder.tv_play_count.setText("" + bean.getCount());
        holder.view_border.setVisibility(bean.isPlaying() ? View.VISIBLE : View.INVISIBLE);
        // Shows a toast; the checked state is kept in collected, not written to the bean.
        holder.iv_collection.setOnCheckedChangeListener(null);
        // The listener was removed just above so that setting a reused box's state here does not
        // fire the previous row's handler and toggle the wrong story.
        holder.iv_collection.setChecked(collected.contains(bean));
        holder.iv_collection.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    collected.add(bean);
                    ToastUtils.showToast("收藏");
                } else {
                    collected.remove(bean);
                    ToastUtils.showToast("取消收藏");
                }
            }
        });
        holder.iv_share.setOnClickListener(new OnShareBtnListener(holder.itemView.getContext(), "", "", "", "", "", "", "", ""));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_story_name;
        public View view_border;
        public CheckBox iv_collection;
        public ImageView iv_share;
        public TextView tv_play_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_story_name = (TextView) itemView.findViewById(R.id.tv_story_name);
            view_border = itemView.findViewById(R.id.view_border);
            iv_collection = (CheckBox) itemView.findViewById(R.id.iv_collection);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
        }
    }

    private void clearSelection() {
        for (BabyStoryBean bean : datas) {
            bean.setIsPlaying(false);
        }
    }

    /**
     * Clears the flag on every story before setting one, so afterwards exactly one story has
     * isPlaying true. A position outside the list fails in datas.get.
     */
    public void select(int position) {
        clearSelection();
        datas.get(position).setIsPlaying(true);
        notifyDataSetChanged();
    }
}
