/*
 * Adapter over Integer items that always reports two rows and builds no row views itself. getView
 * returns whatever view it is given and reads that view's tag only when one is passed.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;

public class TimetableAdapter extends MyBaseAdapter<Integer> {
	List <Integer> imgUrls = new ArrayList<>();
	/**
	 * Passes the context and the raw list to the base class, then puts three mipmap resource ids
	 * into imgUrls.
	 */
	public TimetableAdapter(Context context, List datas) {
		super(context, datas);
		imgUrls.add(R.mipmap.course_img1);
		imgUrls.add(R.mipmap.course_img2);
		imgUrls.add(R.mipmap.course_img3);
	}
	@Override
	public int getCount() {
		// The count stays at two whatever datas holds.
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder tag = null;
		if (convertView != null) {
			 tag = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	private  class ViewHolder {
		GridView gridview_course_image;
		TextView tv_course_time;
		TextView tv_course_detail;

	}
}
