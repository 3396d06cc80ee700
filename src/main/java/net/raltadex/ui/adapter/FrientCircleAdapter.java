/*
 * Binds a list of moments, each with an author, text, time, an image grid and a nested comment
 * list, and opens the comment popup used to add comments or replies. A flag for each position
 * decides whether a moment's nested CommentsAdapter shows four comments behind a more button or
 * shows all of them. Sending a comment through the popup appends it to that moment's comments,
 * expands the moment and redraws the whole list. The type hides controls: type 1 hides the comment
 * button, comment list, more button, collection and share, and type 3 hides collection and share.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.CommentBean;
import net.raltadex.bean.MomentBean;
import net.raltadex.listener.OnShareBtnListener;
import net.raltadex.ui.activity.BaseActivity;
import net.raltadex.ui.view.CommentEditPopupWindow;
import net.raltadex.ui.view.CustomGridView;
import net.raltadex.ui.view.CustomListView;
import net.raltadex.utils.ToastUtils;

public class FrientCircleAdapter extends MyBaseAdapter<MomentBean> {

    /**
     * Host activity, used to build each popup and to find ll_activity_container, the view the
     * popup is anchored to.
     */
    BaseActivity activity;
    int type;

    /**
     * Working value written in getView just before that row's CommentsAdapter is created, so it
     * carries only the current row's decision.
     */
    boolean isShowMore = false;
    /**
     * One expansion flag for each moment present when the adapter was built; once a flag is set,
     * nothing here clears it.
     */
    boolean[] isShowMores ;
    CommentsAdapter commentsAdapter;

    public FrientCircleAdapter(Context context, BaseActivity activity, List datas, int type) {
        super(context, datas);
        this.activity = activity;
        this.type = type;
        isShowMores = new boolean[datas.size()];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kindergarten_activity, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type only ever sets views to GONE. Because type is fixed for the adapter, a recycled
        // row is already in the same state and never needs it restored.
        if(type == 1){
            holder.iv_comment.setVisibility(View.GONE);
        }
        if(type == 1 || type == 3){
            holder.iv_collection.setVisibility(View.GONE);
            holder.iv_share.setVisibility(View.GONE);
        }

        MomentBean bean = datas.get(position);
        holder.tv_username.setText(bean.getUserName());
        holder.tv_content.setText(bean.getMomentContent());
        holder.tv_time.setText(bean.getTime());

        // The comment list is hidden when the moment has no comments, or for type 1.
        if((bean.getComments().size() == 0) || (type == 1)){
            holder.lv_activity_comment.setVisibility(View.GONE);
        } else {
            holder.lv_activity_comment.setVisibility(View.VISIBLE);
        }

        // The more button appears only when type is not 1, the moment is not yet expanded and it
        // has more than four comments. For example, six unexpanded comments show the button and
        // four rows; after expanding, all six rows show.
        if( (type == 1) || (isShowMores[position])
                || (bean.getComments().size() <= 4)){
            holder.iv_more.setVisibility(View.GONE);
            isShowMore = false;
        } else {
            holder.iv_more.setVisibility(View.VISIBLE);
            isShowMore = true;
        }

        holder.iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("收藏");
            }
        });

        // The share listener receives eight empty strings.
        holder.iv_share.setOnClickListener(new OnShareBtnListener(context , "" ,"" ,"" ,"" ,"" ,"" ,"" ,""));

        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this moment as expanded and redraws. On the next bind isShowMore is false,
                // so CommentsAdapter lists every comment.
                isShowMores[position] = true;
                FrientCircleAdapter.this.notifyDataSetChanged();
            }
        });

        // A single image gets a 2-column grid; any other count gets 3 columns.
        if(bean.getImgs().size() == 1){
            holder.gridview_activity_img.setNumColumns(2);
        } else {
            holder.gridview_activity_img.setNumColumns(3);
        }
        ImageAdapter adapter = new ImageAdapter(context, bean.getImgs());
        holder.gridview_activity_img.setAdapter(adapter);

        // A new CommentsAdapter is created on every bind with the moment's own comment list, so
        // comments added through the listener appear after notifyDataSetChanged.
        commentsAdapter = new CommentsAdapter(context , bean.getComments(), isShowMore);
        holder.lv_activity_comment.setAdapter(commentsAdapter);

        //评论条目点击的监听器
        holder.lv_activity_comment.setOnItemClickListener(new ReplyCommentItemCilckListener(position, bean.getComments()));
        // Sets the comment button to open the popup for a new comment, with no reply target and a
        // fixed user name, tied to this moment's position.
        showCommentPopupWindow(holder.iv_comment, "小明", null, listener, position);
        return convertView;
    }

    //弹出编辑框-----------------------------------------------------------------------------------------
    private CommentEditPopupWindow.SendCommentListener listener = new CommentEditPopupWindow.SendCommentListener() {
        @Override
        public void sendComment(CommentBean comment, int position) {
            // position is the moment index that was handed to the popup, so the comment goes to
            // the moment whose button or comment row was tapped.
            datas.get(position).getComments().add(comment);
            // Expanding the moment keeps the new comment visible even when it falls beyond the
            // first four.
            isShowMores[position] = true;
            FrientCircleAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * With a null button the popup is shown at once, which is how the reply path uses it;
     * otherwise the same steps run inside the button's click listener. Each show builds a new
     * CommentEditPopupWindow anchored bottom-centre over ll_activity_container.
     */
    private void showCommentPopupWindow(ImageView commentBtn, final String userName, final String replyName, final CommentEditPopupWindow.SendCommentListener listener, final int position){
        if(commentBtn == null){
            CommentEditPopupWindow cpw = null;
            if(cpw == null){
                cpw = new CommentEditPopupWindow(activity , userName , replyName ,listener , position);
                cpw.showAtLocation(activity.findViewById(R.id.ll_activity_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                cpw.showAtLocation(activity.findViewById(R.id.ll_activity_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        else {
            commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentEditPopupWindow cpw = null;
                    if(cpw == null){
                        cpw = new CommentEditPopupWindow(activity , userName , replyName , listener , position);
                        cpw.showAtLocation(activity.findViewById(R.id.ll_activity_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        cpw.showAtLocation(activity.findViewById(R.id.ll_activity_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }
    }

//Viewholder-----------------------------------------------------------------------------------------
    private class ViewHolder{
        @ViewInject(R.id.iv_user)
        ImageView iv_user;
        @ViewInject(R.id.tv_username)
        TextView tv_username;
        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.iv_more)
        ImageView iv_more;
        @ViewInject(R.id.iv_comment)
        ImageView iv_comment;
        @ViewInject(R.id.iv_collection)
        ImageView iv_collection;
        @ViewInject(R.id.iv_share)
        ImageView iv_share;
        @ViewInject(R.id.lv_activity_comment)
        CustomListView lv_activity_comment;
        @ViewInject(R.id.gridview_activity_img)
        CustomGridView gridview_activity_img;

        public ViewHolder(View view) {
            // xUtils fills every @ViewInject field from the row view, using the resource ID in
            // each annotation.
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Opens the reply popup when a comment row is tapped. monentIndex is the index of the owning
     * moment, while the position passed to onItemClick is the comment's index within list.
     */
    private class ReplyCommentItemCilckListener implements AdapterView.OnItemClickListener{
        private int monentIndex;
        private List<CommentBean> list;
        public ReplyCommentItemCilckListener(int monentIndex, List<CommentBean> list){
            this.monentIndex = monentIndex;
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String replyName  = list.get(position).getName();
            // The tapped comment's author becomes the reply target, and the null button makes the
            // popup open immediately.
            showCommentPopupWindow(null , "小明", replyName, listener, monentIndex);
        }
    }
}
