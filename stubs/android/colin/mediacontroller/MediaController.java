// Stand-in for android.colin.mediacontroller.MediaController: a floating media controller. The
// subclass supplies its view (makeControllerView, built when the anchor is set); show() puts this
// controller in a PopupWindow at the bottom of the anchor's window. The view's
// "mediacontroller_play_pause" toggles the player given by setMediaPlayer and shows its state, and
// "mediacontroller_seekbar" (0..1000) shows the progress while shown and seeks when dragged.
package android.colin.mediacontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

public abstract class MediaController extends FrameLayout {

    /** What the controller drives; times in milliseconds. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }

    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int PROGRESS_MAX = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl mPlayer;
    private View mAnchor;
    private PopupWindow mWindow;
    private int mAnimStyle = -1;
    private boolean mShowing;
    private View mPauseButton;
    private SeekBar mProgress;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            updateState();
            if (mShowing) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context) {
        super(context);
    }

    /**
     * The controller's view. It may be inflated into this controller (then it is returned as is),
     * or be a separate view that is added to it.
     */
    protected abstract View makeControllerView();

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updateState();
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimStyle = animationStyle;
        if (mWindow != null) {
            mWindow.setAnimationStyle(animationStyle);
        }
    }

    public void setAnchorView(View view) {
        mAnchor = view;
        if (mPauseButton == null) {
            View root = makeControllerView();
            if (root != this && root.getParent() == null) {
                addView(root);
            }
            mPauseButton = findViewById(idOf("mediacontroller_play_pause"));
            mProgress = (SeekBar) findViewById(idOf("mediacontroller_seekbar"));
            if (mPauseButton != null) {
                mPauseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePlay();
                        show();
                    }
                });
            }
            if (mProgress != null) {
                mProgress.setMax(PROGRESS_MAX);
                mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser && mPlayer != null) {
                            mPlayer.seekTo(mPlayer.getDuration() * progress / PROGRESS_MAX);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        }
        updateState();
    }

    /**
     * The popup's window type, applied before each show.
     */
    public void setWindowLayoutType() {
        if (mWindow != null) {
            mWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        }
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controller for timeout ms (0: until hide()). Before the anchor is in a window, it
     * shows once the anchor is attached.
     */
    public void show(final int timeout) {
        if (mAnchor == null) {
            return;
        }
        if (mAnchor.getWindowToken() == null) {
            mAnchor.post(new Runnable() {
                @Override
                public void run() {
                    show(timeout);
                }
            });
            return;
        }
        if (!mShowing) {
            if (mWindow == null) {
                mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (mAnimStyle != -1) {
                    mWindow.setAnimationStyle(mAnimStyle);
                }
            }
            setWindowLayoutType();
            mWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
            mShowing = true;
        }
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    public void hide() {
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        if (mShowing) {
            mWindow.dismiss();
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
    }

    private void togglePlay() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updateState();
    }

    /**
     * Play/pause icon and seek bar from the player's state.
     */
    private void updateState() {
        if (mPlayer == null) {
            return;
        }
        if (mPauseButton instanceof ImageView) {
            ((ImageView) mPauseButton).setImageResource(mPlayer.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        long duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            mProgress.setProgress((int) (PROGRESS_MAX * mPlayer.getCurrentPosition() / duration));
        }
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
