/*
 * Contact list adapter over SortBean entries. getView reuses rows through a tag holder and uses
 * the previous entry to decide whether to show the letter header. The face image is loaded through
 * Fresco.
 */
package net.raltadex.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.SortBean;
import net.raltadex.net.FrescoFactory;

/**
 * 通讯录: face and name of each contact, with a letter header over the first contact of each
 * letter (the list comes sorted by letter).
 */
public class HomeBookAdapter extends MyBaseAdapter<SortBean> {

    /**
     * Passes the list straight to setData in MyBaseAdapter.
     */
    public void setAdapterData(List<SortBean> beans) {
        setData(beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_book, parent, false);
            holder = new ViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.iv_head = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortBean bean = datas.get(position);
        // The first row, and any row whose letter differs from the row above, gets a header:
        // letters A, A, B show headers at rows 0 and 2. TextUtils.equals treats two null letters
        // as equal.
        boolean firstOfLetter = position == 0
                || !TextUtils.equals(bean.getSortLetters(), datas.get(position - 1).getSortLetters());
        holder.tv_letter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled row never keeps another
        // letter.
        holder.tv_letter.setText(bean.getSortLetters());
        String head = bean.getTeacher_head();
        // A null face passes null, so a recycled row does not keep the previous contact's image.
        holder.iv_head.setImageURI(head == null ? null : FrescoFactory.imageUri(head));
        holder.tv_name.setText(bean.getTeacher_name());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_letter, tv_name;
        SimpleDraweeView iv_head;
    }
}
