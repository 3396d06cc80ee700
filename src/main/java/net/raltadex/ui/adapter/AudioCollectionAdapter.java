/*
 * RecyclerView adapter for favourite stories, with one delete mode shared by every row. A long
 * press on any row toggles the adapter-wide checked flag; on the next bind, every row then shows
 * and shakes its delete icon, or hides it. A normal tap asks the hosting AudioPlayListener to play
 * the list from that position, leaves delete mode, and marks only that story as playing. Tapping a
 * delete icon removes the story at its bound position and redraws the full list. setAdapterData
 * replaces the story list and addAdapterData appends to it.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.service.AudioPlayListener;
import net.raltadex.utils.ToastUtils;

public class AudioCollectionAdapter extends RecyclerView.Adapter<AudioCollectionAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Null until a list is supplied, so getItemCount reports 0 until then. addAdapterData appends
     * into the caller's list object.
     */
    List<BabyStoryBean> datas;

    public void setAdapterData(List<BabyStoryBean> beans) {
        datas = beans;
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. Example: 4 stories plus 3 new ones means datas grows to 7 and an
     * insert of 3 items from position 4 is reported.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite_story, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BabyStoryBean bean = datas.get(position);
        Context context = holder.itemView.getContext();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AudioPlayListener) holder.itemView.getContext()).playAudio(datas, position);
                // Leaves delete mode before select marks the tapped story. Each of the two calls
                // triggers a full refresh.
                setChecked(false);//点击播放后，设置删除状态为不可见
                select(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {//长按事件
            @Override
            public boolean onLongClick(View v) {
                // The tapped row's icon visibility stands for the current mode. If the icon is
                // GONE, delete mode turns on; otherwise it turns off. The refresh then makes every
                // row follow.
                setChecked(holder.iv_delete.getVisibility() == View.GONE);
                return true;
            }
        });
        holder.tv_story_name.setText(bean.getName());
        holder.tv_play_count.setText("" + bean.getCount());
        holder.view_border.setVisibility(bean.isPlaying() ? View.VISIBLE : View.INVISIBLE);
        // Every bind reads the single adapter-wide flag, so all rows show or hide the icon
        // together.
        holder.iv_delete.setVisibility(!checked ? View.GONE : View.VISIBLE);
        if (checked) {
            // The shake animation restarts on each bind while delete mode is on, so the icons
            // shake again after every refresh.
            holder.iv_delete.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        }
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("删除故事" + position);
                // Removes by the position captured at bind time. The full notifyDataSetChanged
                // then rebinds every row, so the remaining rows pick up their new positions.
                datas.remove(position);
                notifyDataSetChanged();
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
        public ImageView iv_delete;
        public ImageView iv_share;
        public TextView tv_play_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_story_name = (TextView) itemView.findViewById(R.id.tv_story_name);
            view_border = itemView.findViewById(R.id.view_border);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
        }
    }

    private void clearSelection() {
        for (BabyStoryBean bean : datas) {
            bean.setIsPlaying(false);
        }
    }

    public void select(int position) {
        clearSelection();
        datas.get(position).setIsPlaying(true);
        notifyDataSetChanged();
    }

    /**
     * Adapter-wide delete-mode flag. It starts false, and only setChecked changes it.
     */
    boolean checked;

    /**
     * The full refresh is what makes the new value take effect, because each bind reads the flag.
     */
    private void setChecked(boolean checked) {//设置删除按钮是否可见
        this.checked = checked;
        notifyDataSetChanged();
    }
}
