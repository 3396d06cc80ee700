/*
 * Lists baby stories as rows of item_baby_story, marking the story that is playing and letting the
 * user tick stories as favourites. select(position) clears the playing flag on every item in
 * datas, sets it on one item and asks the list to redraw, and getView then shows the border only
 * on the row whose item is playing. Ticks are kept in the adapter's collected set instead of in
 * the rows, so they follow the items when rows are reused.
 */
package net.raltadex.ui.adapter;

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

public class StoryAdapter extends MyBaseAdapter<BabyStoryBean> {

  // The stories ticked as favourites, so a reused row shows its own story's tick.
  private Set<BabyStoryBean> collected = new HashSet<BabyStoryBean>();

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final BabyStoryBean item = (BabyStoryBean) getItem(position);
    if (convertView == null) {
      // The holder is filled only when a row is first inflated; the lookup after this block reads
      // it back from the tag for new and reused rows alike. The inflater uses the context field
      // from the base class, not the parent's.
      ViewHolder holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.item_baby_story, parent, false);
      holder.tv_story_name = (TextView) convertView.findViewById(R.id.tv_story_name);
      holder.view_border = convertView.findViewById(R.id.view_border);
      holder.iv_collection = (CheckBox) convertView.findViewById(R.id.iv_collection);
      holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
      holder.tv_play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
      convertView.setTag(holder);
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    holder.tv_story_name.setText(item.getName());
    // INVISIBLE keeps the border's space, so a row has the same height whether or not its story is
    // playing.
    holder.view_border.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
    // The listener is replaced on every bind, so a recycled checkbox does not keep the previous
    // row's listener; its tick is set from collected without one.
    holder.iv_collection.setOnCheckedChangeListener(null);
    holder.iv_collection.setChecked(collected.contains(item));
    holder.iv_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change adds the item to collected or removes it, then shows a short toast, so the
        // next bind of any row reads the new state.
        if (isChecked) {
          collected.add(item);
          ToastUtils.showToast("收藏");
        } else {
          collected.remove(item);
          ToastUtils.showToast("取消收藏");
        }
      }
    });
    holder.iv_share.setOnClickListener(
        new OnShareBtnListener(context, "", "", "", "", "", "", "", ""));
    return convertView;
  }

  public class ViewHolder {
    public TextView tv_story_name;
    public View view_border;
    public CheckBox iv_collection;
    public ImageView iv_share;
    public TextView tv_play_count;
  }

  /**
   * Sets isPlaying to false on every item, which leaves at most the one item that select marks
   * afterwards.
   */
  private void clearSelection() {
    for (BabyStoryBean data : datas) {
      data.setIsPlaying(false);
    }
  }

  /**
   * position must lie within datas, or get throws IndexOutOfBoundsException. notifyDataSetChanged
   * rebinds the visible rows so the border moves; for example select(2) after select(0) takes the
   * border off row 0 and puts it on row 2.
   */
  public void select(int position) {
    clearSelection();
    datas.get(position).setIsPlaying(true);
    notifyDataSetChanged();
  }
}
