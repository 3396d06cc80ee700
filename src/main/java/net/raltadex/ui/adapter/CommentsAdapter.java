/*
 * Renders a moment's comments as single TextView rows in which the names are orange,
 * non-underlined clickable spans. getView builds each row's text from the CommentBean at that
 * position, in one of two formats depending on whether the comment replies to someone. When
 * isShowMore is set, the count is capped at four, so only the first four comments appear until the
 * caller builds a new adapter with the flag cleared.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.CommentBean;
import net.raltadex.utils.ToastUtils;

public class CommentsAdapter extends MyBaseAdapter<CommentBean>{

    /**
     * Shared by all rows, but rebuilt in every getView before it is set on the view, so one row's
     * text never reaches another.
     */
    SpannableString content;
    boolean isShowMore;

    public CommentsAdapter(Context context, List datas, boolean isShowMore) {
        super(context, datas);
        this.isShowMore = isShowMore;
    }

    @Override
    public int getCount() {
        // FrientCircleAdapter passes true only when a moment has more than four comments, so
        // positions 0 to 3 always exist for that caller.
        return isShowMore? 4 :super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply_style_comment, null);

            holder.tv_content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentBean bean = datas.get(position);

        // A null reply name selects the plain format, name + '：' + content. Otherwise the reply
        // format is used, with a two-character connector between the two names.
        if(bean.getReplyName() == null){
            content = new SpannableString(bean.getName() + "：" + bean.getContent());
            // The span runs from 0 to the name length + 1, which covers the name and the
            // full-width colon; a 2-character name gives a span over indexes 0 to 2.
            content.setSpan(
                    new ClickableSpan(){
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Replaces the default link look with the orange colour and no
                            // underline; the same override is repeated in each span.
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.orange_common));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ToastUtils.showToast(bean.getName());
                        }
                    }
                    , 0
                    , bean.getName().length() + 1
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            content = new SpannableString(bean.getName() + "回复" + bean.getReplyName() + "：" + bean.getContent());
            // In the reply format the first span is [0, name length), so only the replier's name
            // is clickable and the connector is not.
            content.setSpan(
                    new ClickableSpan(){
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.orange_common));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ToastUtils.showToast(bean.getName());
                        }
                    }
                    , 0
                    , bean.getName().length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // The second span skips the name and the two connector characters, then covers the
            // reply name plus the colon. For example, name "AB" and reply "CDE" give "AB", the
            // connector, "CDE：…" and the span [4, 8).
            content.setSpan(
                    new ClickableSpan(){
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.orange_common));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            // Tapping the second span shows the reply target's name, not the
                            // author's name.
                            ToastUtils.showToast(bean.getReplyName());
                        }
                    }
                    , bean.getName().length()+2
                    , bean.getName().length()+2 + bean.getReplyName().length() +1
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

        }

        holder.tv_content.setText(content);
        return convertView;
    }

    private class ViewHolder{
        TextView tv_content;
    }
}
