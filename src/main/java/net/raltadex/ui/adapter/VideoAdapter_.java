/*
 * ListView adapter over the inherited datas list that fills item_video rows with a video's name,
 * author, play count, a price line and cover image. getView inflates each row once and reuses the
 * holder stored as its tag. On every bind it sets new listeners on the share, play and favourite
 * buttons, so they act on the item the row now shows.
 */
package net.raltadex.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.raltadex.R;
import net.raltadex.bean.VideoBean;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.utils.ToastUtils;
import net.raltadex.utils.UIUtils;

/**
 * ListView version of the item_video rows. The play button opens the row's own item's video
 * URL.
 */
public class VideoAdapter_ extends MyBaseAdapter<VideoBean> {
	/**
	 * A fixed stream; the play buttons open their items' own URLs instead.
	 */
	private String mPath = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final VideoBean item = (VideoBean) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(item.getName());
		holder.tv_expert_name.setText(item.getAuthor());
		// Concatenating with "" gives a String, so setText shows the count as text.
		holder.tv_play_count.setText(item.getFrequence() + "");
		// Builds the price line from a label, the price and a per-play suffix; for example a price
		// of 5 gives "点播价格：5/次".
		holder.tv_play_price.setText("点播价格：" + item.getPrice() + "/次");
		holder.iv_head.setImageURI(Uri.parse(item.getImgUrl()));
		holder.iv_share.setOnClickListener(new OnShareBtnListener(parent.getContext(), "", "", "", "", "", "", "", ""));
		holder.btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openVideo(parent.getContext(), item.getVideoUrl());
			}
		});
		// The favourite button only shows a toast and stores nothing.
		holder.iv_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.showToast("收藏");
			}
		});
		return convertView;
	}

	/**
	 * The fields tv_expert_name and tv_play_price are bound to the views with the ids tv_author
	 * and tv_price.
	 */
	class ViewHolder {
		SimpleDraweeView iv_head;
		TextView tv_title;
		TextView tv_expert_name;
		TextView tv_play_price;
		ImageView iv_collection;
		ImageView iv_share;
		TextView tv_play_count;
		Button btn_play;

		public ViewHolder(View convertView) {
			iv_head = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			tv_expert_name = (TextView) convertView.findViewById(R.id.tv_author);
			tv_play_price = (TextView) convertView.findViewById(R.id.tv_price);
			iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
			iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			tv_play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
			btn_play = (Button) convertView.findViewById(R.id.btn_play);
		}
	}
}
