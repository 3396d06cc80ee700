/*
 * ListView adapter that binds stories to the same row layout as the RecyclerView story list. Each
 * row shows the name, the play count, a border when the story is playing, a favourite check box
 * and a share button. Favourite ticks are kept in a private set of story objects, so recycled rows
 * show the state of their current story. This class sets no row click handler; a caller invokes
 * select to mark one story as playing and refresh.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import net.raltadex.R;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.utils.ToastUtils;

public class AudioListViewAdapter extends MyBaseAdapter<BabyStoryBean> {

    // The stories ticked as favourites, so a reused row shows its own story's tick.
    private Set<BabyStoryBean> collected = new HashSet<BabyStoryBean>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Taken from the parent so the share listener built below gets a live context.
        final Context context = parent.getContext();
        // getItem comes from MyBaseAdapter. The item is fetched before the recycling check because
        // both branches bind it.
        final BabyStoryBean bean = (BabyStoryBean) getItem(position);
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Otherwise the ViewHolder kept
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_story, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_story_name.setText(bean.getName());
        holder.tv_play_count.setText("" + bean.getCount());
        holder.view_border.setVisibility(bean.isPlaying() ? View.VISIBLE : View.INVISIBLE);
        // Shows a toast; the checked state is kept in collected, not in the bean.
        holder.iv_collection.setOnCheckedChangeListener(null);
        // The listener was cleared just above so that this setChecked does not run the previous
        // story's handler on a reused row.
        holder.iv_collection.setChecked(collected.contains(bean));
        holder.iv_collection.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // bean is captured as the story bound in this call, and the listener is
                    // replaced on each bind, so a tick always goes to the story the row currently
                    // shows.
                    collected.add(bean);
                    ToastUtils.showToast("收藏");
                } else {
                    collected.remove(bean);
                    ToastUtils.showToast("取消收藏");
                }
            }
        });
        holder.iv_share.setOnClickListener(new OnShareBtnListener(context, "", "", "", "", "", "", "", ""));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_story_name;
        public View view_border;
        public CheckBox iv_collection;
        public ImageView iv_share;
        public TextView tv_play_count;

        public ViewHolder(View itemView) {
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
     * Clears the flag on every story before setting one, so exactly one story is left playing. A
     * position outside the list fails in datas.get.
     */
    public void select(int position) {
        clearSelection();
        datas.get(position).setIsPlaying(true);
        notifyDataSetChanged();
    }
}
