/*
 * Bottom input bar, full width and 40 dp high, for writing a comment or a reply to one. It takes
 * focus and opens the soft keyboard shortly after creation. Its send button builds a CommentBean:
 * type 1 when replyName is null, type 2 otherwise. The bean and the list position go to the
 * caller's SendCommentListener, and then the popup closes. A tap released above the input area
 * also closes it.
 */
package net.raltadex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.Timer;
import java.util.TimerTask;

import net.raltadex.R;
import net.raltadex.bean.CommentBean;
import net.raltadex.utils.ToastUtils;

/**
 * 在线回复每条留言评论的输入弹出框
 *
 */
public class CommentEditPopupWindow extends PopupWindow {
    private View commentView;
    private EditText commentInput;
    private Button commentSendBtn;
    private Activity activity;

    /**
     * @param activity  当前活动
     * @param name      发评论的用户名
     * @param replyName 被回复用户名，不需要则传空
     * @param listener  发送评论监听
     * @param position  评论所属条目的位置
     */
    @SuppressWarnings("deprecation")
    public CommentEditPopupWindow(final Activity activity, String name, String replyName,
                                  SendCommentListener listener, int position) {
        super(activity);
        this.activity = activity;
        commentView = ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_comment_input, null);
        commentInput = (EditText) commentView.findViewById(R.id.comment_input);

        //设置EditText可获取焦点
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        // The input must hold focus before the delayed showSoftInput call, so the keyboard
        // attaches to it.
        commentInput.requestFocus();

        // Runs once, 200 ms later, on the Timer's background thread rather than the UI thread; the
        // task then cancels the timer, ending its thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           public void run() {
                               InputMethodManager inputManager = (InputMethodManager) commentInput
                                       .getContext()
                                       .getSystemService(Context.INPUT_METHOD_SERVICE);
                               inputManager.showSoftInput(commentInput, 0);
                               timer.cancel();
                           }
                       },
                200);

        commentSendBtn = (Button) commentView.findViewById(R.id.comment_send_btn);
        // An empty, non-null replyName gets no hint here, yet the send listener still treats it as
        // a reply with type 2.
        if (replyName != null && !replyName.equals("")) {
            commentInput.setHint("回复:" + replyName);
        }
        // Names, listener and position are captured now; each send reports to this one listener
        // with this position.
        commentSendBtn.setOnClickListener(new SendCommentBtnListener(commentInput,
                name, replyName, listener, position));
        this.setContentView(commentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 40 dp becomes pixels through dip2px; at a density of 3.0 that is 120px.
        this.setHeight(dip2px(activity, 40));
        // A focusable popup is needed for the EditText inside it to receive key input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.anim_window_up_in);
        this.setBackgroundDrawable(null);


        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // This second call replaces the mode set by the line above. ADJUST_RESIZE moves the bar up
        // with the keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top marks where the visible bar starts inside commentView. Touches
                // above it count as outside.
                int height = commentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is consumed, so taps never reach the views behind the popup.
                return true;
            }
        });

    }


    /**
     * 评论发送按钮点击事件
     */
    private class SendCommentBtnListener implements View.OnClickListener {
        private EditText commentInput;
        private String userName;
        private String replyName;
        private SendCommentListener mListener;
        private int position;

        public SendCommentBtnListener(EditText commentInput, String userName, String replyName, SendCommentListener
                listener, int position) {
            this.commentInput = commentInput;
            this.userName = userName;
            this.replyName = replyName;
            this.mListener = listener;
            this.position = position;
        }

        public void onClick(View v) {
            Log.e("popup", "点击了:" + position);
            CommentBean comment = new CommentBean();
            SendCommentListener sendCommentListener = mListener;
            String commentContent = commentInput.getText().toString();
            // Whitespace-only text is rejected, but accepted text is sent untrimmed.
            if (commentContent.trim().equals("")) {
                ToastUtils.showToast("评论内容不能为空");
            } else {
                // Only null counts as a direct comment; any non-null replyName, including "",
                // gives a reply.
                if (replyName == null) {// 该评论为直接评论
                    comment.setName(userName);
                    comment.setContent(commentContent);
                    comment.setType(1);
                    sendCommentListener.sendComment(comment, position);
                    CommentEditPopupWindow.this.dismiss();

                } else {// 该评论为回复他人留言的留言评论
                    comment.setName(userName);
                    comment.setReplyName(replyName);
                    comment.setContent(commentContent);
                    comment.setType(2);
                    sendCommentListener.sendComment(comment, position);
                    CommentEditPopupWindow.this.dismiss();
                }
            }
        }
    }

    // 发送评论监听事件，点击发送按钮时触发
    public interface SendCommentListener {
        void sendComment(CommentBean returnComment, int position);
    }

    /**
     * dip转pix工具类
     *
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 40 dp at a
        // density of 1.5 gives 60.5, which becomes 60.
        return (int) (dpValue * scale + 0.5f);
    }

}
