/*
 * Drives a ListView-style list of video rows, built from the item_my_player layout, through
 * MyBaseAdapter, which supplies the context. The host context must implement VideoPlayListener,
 * because the constructor casts it and the play button forwards to it. getView inflates a row only
 * when there is no view to reuse and keeps the looked-up views in a tag holder. It then
 * re-attaches the play and share handlers on every call. One shared listener serves all play
 * buttons and passes the same fixed stream path to playVideo, whichever row was tapped.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.service.VideoPlayListener;

public class MyPlayerAdapter_ extends MyBaseAdapter {
    private String mPath = "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8";
    private VideoPlayListener videoPlayListener;

    public MyPlayerAdapter_(Context context, List datas) {
        super(context, datas);
        // A context that does not implement VideoPlayListener fails here with ClassCastException,
        // at construction rather than on the first tap.
        videoPlayListener = (VideoPlayListener) context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at three and does not depend on the size of the list given to the
        // constructor.
        return 3;
    }

    private int mPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mPosition = position;
        // A recycled row already carries its holder in the tag, so inflation and lookups run only
        // for new rows. Inflating with a null parent means the row gets default layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_player, null, false);
            ViewHolder holder = new ViewHolder();
            holder.btn_play_myvideo = (Button) convertView.findViewById(R.id.btn_play);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_expert_name = (TextView) convertView.findViewById(R.id.tv_author);
            holder.tv_play_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
            holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
            holder.tv_play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
            convertView.setTag(holder);

        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.btn_play_myvideo.setOnClickListener(listener);
        holder.iv_share.setOnClickListener(new OnShareBtnListener(context, "", "", "", "", "", "", "", ""));

        return convertView;
    }

    /**
     * A single instance serves every row and tells views apart by id. Only the play button id has
     * a case, so any other id does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_play:
                    videoPlayListener.playVideo(mPath);
                    break;

            }
        }
    };

    /**
     * Plain tag object holding a row's views; one is created per inflated row and read back
     * through getTag.
     */
    public class ViewHolder {
        public Button btn_play_myvideo;
        public ImageView iv_head;
        public TextView tv_expert_name;
        public TextView tv_play_price;
        public TextView tv_title;
        public TextView tv_play_count;
        public ImageView iv_collection;
        public ImageView iv_share;
    }
}
