/*
 * Lists the user's favourite videos as item_video rows, with the same fields and buttons as the
 * other video adapters. A long press on a row opens a confirmation dialog, and confirming removes
 * that row's item from datas and redraws the list. Each bind replaces the row's click and
 * long-click listeners, so they act on the item and position the row now shows.
 */
package net.raltadex.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class VideoCollectionAdapter extends MyBaseAdapter<VideoBean> {
	private String mPath = "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8";

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final VideoBean item = (VideoBean) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so a recycled row's long press removes its current position, not the
		// one the row first showed.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only the positive button deletes. The negative button has no listener and just
				// dismisses, and setCancelable(true) lets back or an outside tap close the dialog
				// with nothing changed.
				new AlertDialog.Builder(parent.getContext()).setMessage("是否取消收藏该视频？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removing by index shifts later items down; for example removing index 2
						// of 5 moves the old item 3 to index 2. notifyDataSetChanged then rebinds
						// every visible row, so each row's captured position is renewed.
						datas.remove(position);
						notifyDataSetChanged();
					}
				}).setNegativeButton("取消", null).setCancelable(true).show();
				return true;
			}
		});
		holder.tv_title.setText(item.getName());
		holder.tv_expert_name.setText(item.getAuthor());
		holder.tv_play_count.setText(item.getFrequence() + "");
		holder.tv_play_price.setText("点播价格：" + item.getPrice() + "/次");
		holder.iv_head.setImageURI(Uri.parse(item.getImgUrl()));
		holder.iv_share.setOnClickListener(new OnShareBtnListener(parent.getContext(), "", "", "", "", "", "", "", ""));
		// Each row's play button opens its own item's video URL.
		holder.btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openVideo(parent.getContext(), item.getVideoUrl());
			}
		});
		holder.iv_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows a toast; the item stays in datas.
				ToastUtils.showToast("收藏");
			}
		});
		return convertView;
	}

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
