/*
 * Binds diary entries, the DiaryBean.Root items in the inherited datas list, to rows of the
 * item_diary layout, inflating each row once and keeping its child views in a holder stored as the
 * tag. Each bind hides the delete label, loads the head picture from the server prefix plus the
 * face path, and shows or hides the content and image grid by whether their data is present. Every
 * row also reports itself as disabled, so the list does not treat taps on rows as item clicks.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.raltadex.R;
import net.raltadex.bean.DiaryBean;
import net.raltadex.net.FrescoFactory;
import net.raltadex.raltadex.Const;
import net.raltadex.ui.view.CustomImageView;
import net.raltadex.ui.view.NineGridlayout;

public class RecordDiaryAdapter extends MyBaseAdapter<DiaryBean.Root> {
    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diary, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs before the datas check, so the delete label is hidden even when datas is null
        // and nothing else is bound.
        holder.eventDelete.setVisibility(View.GONE);
        // With datas null the row is returned as inflated or recycled, still showing whatever a
        // recycled row held before.
        if (datas != null) {
            DiaryBean.Root root = datas.get(position);
            // A null face path drops the head view's controller, so a recycled row shows no other
            // parent's picture.
            if (root.getPublish_parent_face() != null) {
                holder.userHead.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + root.getPublish_parent_face()));
            } else {
                holder.userHead.setController(null);
            }
            holder.userName.setText(root.getPublish_parent_name());
            holder.eventTime.setText(root.getPublish_time());
            /**
             *  判断当前的内容是否为空
             */
            if (root.getDiary_content() == null || root.getDiary_content().length() < 1) {
                holder.eventContent.setVisibility(View.GONE);
            } else {
                holder.eventContent.setVisibility(View.VISIBLE);
                holder.eventContent.setText(root.getDiary_content());
            }

            // Only the nine-grid is ever shown; ivOne is hidden whether or not the entry has URLs.
            if (root.getUrlList() == null) {
                holder.ivMore.setVisibility(View.GONE);
                holder.ivOne.setVisibility(View.GONE);
            } else {
                holder.ivMore.setVisibility(View.VISIBLE);
                holder.ivOne.setVisibility(View.GONE);
                holder.ivMore.setImagesData(root.getUrlList());
            }
        }
        return convertView;
    }

    class ViewHolder {
        public SimpleDraweeView userHead;
        public TextView userName;
        public TextView eventContent;
        public TextView eventDelete;
        public NineGridlayout ivMore;
        public CustomImageView ivOne;
        public TextView eventTime;

        public ViewHolder(View convertView) {
            userHead = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
            userName = (TextView) convertView.findViewById(R.id.tv_name);
            eventContent = (TextView) convertView.findViewById(R.id.tv_event_content);
            ivMore = (NineGridlayout) convertView.findViewById(R.id.iv_ngrid_layout);
            ivOne = (CustomImageView) convertView.findViewById(R.id.iv_oneimage);
            eventTime = (TextView) convertView.findViewById(R.id.tv_time);
            eventDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Returning false makes the ListView ask isEnabled for each position, and isEnabled answers
     * false for all of them, so no row is clickable or selectable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
