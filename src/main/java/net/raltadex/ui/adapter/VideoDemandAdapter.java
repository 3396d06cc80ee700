/*
 * Binds each VideoBean to a recycled item_video row: it fills the title, author, play count, price
 * text and cover image, and wires the share, play and collection controls. Play opens
 * PayOrderActivity with the bean as the "video" extra. Collection only shows a toast. Rows are
 * reused through a ViewHolder kept in the view's tag.
 */
package net.raltadex.ui.adapter;

import android.content.Intent;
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
import net.raltadex.ui.activity.PayOrderActivity;
import net.raltadex.utils.ToastUtils;

public class VideoDemandAdapter extends MyBaseAdapter<VideoBean> {
	private String mPath="http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8";
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final VideoBean bean = (VideoBean) getItem(position);
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder saved at
		// setTag is reused, so the tag must be set before any reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(bean.getName());
		holder.tv_expert_name.setText(bean.getAuthor());
		// Concatenating with an empty string makes the argument a String, so the CharSequence
		// overload of setText is the one called.
		holder.tv_play_count.setText(bean.getFrequence() + "");
		holder.tv_play_price.setText("点播价格：" + bean.getPrice() + "/次");
		holder.iv_head.setImageURI(Uri.parse(bean.getImgUrl()));
		// A new share listener with eight empty strings is created on every bind.
		holder.iv_share.setOnClickListener(new OnShareBtnListener(parent.getContext(), "", "", "", "", "", "", "", ""));
		//点击去播放
		holder.btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The final bean captured here is the item bound at this call; rebinding a
				// recycled row replaces the listener, so a click always uses the row's current
				// item.
				Intent intent=new Intent(parent.getContext(), PayOrderActivity.class);
				// putExtra only accepts this object if VideoBean is Serializable or Parcelable.
				intent.putExtra("video", bean);
				parent.getContext().startActivity(intent);
			}
		});
		//收藏
		holder.iv_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
			btn_play=(Button)convertView.findViewById(R.id.btn_play);
		}
	}
}
