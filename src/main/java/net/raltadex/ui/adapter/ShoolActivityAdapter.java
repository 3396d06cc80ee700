/*
 * Shows school activities as rows of the item_activity layout, each with a title, a details text
 * and a GridView of the activity's images. getView reuses a holder stored as the row's tag, and on
 * every bind it gives the grid a new ImageAdapter built from that activity's image URLs.
 */
package net.raltadex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import net.raltadex.R;
import net.raltadex.bean.SchoolActivtyBean;

public class ShoolActivityAdapter extends MyBaseAdapter<SchoolActivtyBean> {
	@Override
	public int getCount() {
		// One row per activity in datas; none while datas is null.
		return super.getCount();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolActivtyBean bean = (SchoolActivtyBean) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_course_time.setText(bean.getTitle());
		// A fresh ImageAdapter on each bind means a recycled row's grid lists only the current
		// activity's images.
		holder.gridview_course_image.setAdapter(new ImageAdapter(parent.getContext(),bean.getImgUrls()));
		holder.tv_course_detail.setText(bean.getDetails());
		return convertView;
	}
	/**
	 * The title is written into tv_course_time, which is the view with the id tv_time.
	 */
	private  class ViewHolder {
		GridView gridview_course_image;
		TextView tv_course_time;
		TextView tv_course_detail;
		public ViewHolder(View convertView) {
			gridview_course_image = (GridView) convertView.findViewById(R.id.gridview_activity_image);
            tv_course_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_course_detail = (TextView) convertView.findViewById(R.id.tv_activity_detail);
        }
	}
}
