/*
 * Binds album posts from the inherited datas list to rows of the item_post_event layout for a
 * ListView. getView inflates a row only when none is given to reuse, stores a ViewHolder of its
 * child views as the row's tag, and reads that holder back when the row is recycled. On each bind
 * it sets the head picture, name, time and content, and shows or hides the image views by whether
 * the post has pictures.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.raltadex.R;
import net.raltadex.bean.AlbumBean;
import net.raltadex.net.FrescoFactory;
import net.raltadex.raltadex.Const;
import net.raltadex.ui.view.CustomImageView;
import net.raltadex.ui.view.NineGridlayout;

public class RecordAlbumAdapter extends MyBaseAdapter<AlbumBean> {

    /**
     * Taken from the parent at the start of every getView call, before any inflate needs it.
     */
    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        mContext = parent.getContext();
        // A new row is inflated with attachToRoot false because the ListView adds the row itself,
        // so the child lookups in ViewHolder run once per row rather than once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_event, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumBean albumBean = datas.get(position);
        // The face value is a path appended to a fixed server prefix, so a controller is built
        // only when the path is non-null; otherwise the last row's controller is dropped.
        if (albumBean.getPublishTeacherFace() != null) {
            holder.albumHead.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + albumBean.getPublishTeacherFace()));
        } else {
            holder.albumHead.setController(null);
            holder.albumHead.setBackgroundResource(R.mipmap.icon_failure);
        }
        holder.albumUser.setText(albumBean.getPublishTeacherName());
        /**
         *  判断当前的内容是否为空
         */
        if (albumBean.getAlbumContent() == null || albumBean.getAlbumContent().length() == 0) {
            holder.albumContent.setVisibility(View.GONE);
        } else {
            holder.albumContent.setVisibility(View.VISIBLE);
            holder.albumContent.setText(albumBean.getAlbumContent());
        }

        holder.albumTime.setText(albumBean.getPublishTime());
        // A null picture list hides both image views; otherwise only the nine-grid is shown and
        // given the list, and ivOne stays hidden in either case.
        if (albumBean.getPictureList() == null) {
            holder.ivMore.setVisibility(View.GONE);
            holder.ivOne.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
            holder.ivMore.setImagesData(albumBean.getPictureList());
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found by id once when the row is inflated, so later binds skip
     * findViewById.
     */
    class ViewHolder {
        SimpleDraweeView albumHead;
        TextView albumUser;
        TextView albumContent;
        public NineGridlayout ivMore;
        public CustomImageView ivOne;
        TextView albumTime;

        public ViewHolder(View convertView) {
            albumHead = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
            albumUser = (TextView) convertView.findViewById(R.id.tv_name);
            albumContent = (TextView) convertView.findViewById(R.id.tv_event_content);
            ivMore = (NineGridlayout) convertView.findViewById(R.id.iv_ngrid_layout);
            ivOne = (CustomImageView) convertView.findViewById(R.id.iv_oneimage);
            albumTime = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }
}
