/*
 * Audio playback controller that inflates its own layout with previous and next buttons, a seek
 * bar and a play/pause button. Once shown, it stays up rather than hiding after a timeout. Its
 * window layout type is left alone in portrait. The button setters and setEnabled do nothing to
 * the buttons until makeControllerView has run.
 */
package net.raltadex.ui.view;

import android.colin.mediacontroller.MediaController;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import net.raltadex.R;
import net.raltadex.utils.UIUtils;

public class CustomController extends MediaController {

    private ImageView btn_previous;
    private ImageView btn_next;
    private SeekBar sb_progress;
    private ImageView iv_playorpause;
    Context context;


    public CustomController(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void show(int timeout) {
        // Integer.MAX_VALUE is passed in place of the caller's timeout, so every show call uses
        // the same long timeout.
        super.show(Integer.MAX_VALUE);
    }

    public SeekBar getSb_progress() {
        return sb_progress;
    }

    protected View makeControllerView() {
        // Inflating with this as the root attaches the layout to the controller itself. That is
        // why the play/pause button can be found with this.findViewById below.
        View view = inflate(context, R.layout.layout_audio_controller, this);
        btn_next = (ImageView) view.findViewById(R.id.btn_next);
        btn_previous = (ImageView) view.findViewById(R.id.btn_previous);
        sb_progress = (SeekBar) view.findViewById(R.id.mediacontroller_seekbar);
        iv_playorpause = (ImageView) findViewById(R.id.mediacontroller_play_pause);
        return view;
    }

    @Override
    public void setWindowLayoutType() {
        // In portrait the base class's window type setup is skipped; only landscape uses it.
        if (UIUtils.isScreenOrientationPortrait(context)) {
            //竖屏
        } else {
            super.setWindowLayoutType();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The buttons stay null until makeControllerView runs, so both are null-checked here.
        if (btn_next != null) {
            btn_next.setEnabled(enabled);
        }
        if (btn_previous != null) {
            btn_previous.setEnabled(enabled);
        }
    }

    public void setNextListener(OnClickListener l) {
        // A listener set before makeControllerView is silently dropped, because btn_next is still
        // null then.
        if (btn_next != null) {
            btn_next.setOnClickListener(l);
        }
    }

    public void setPreviousListener(OnClickListener l) {
        if (btn_previous != null) {
            btn_previous.setOnClickListener(l);
        }
    }


}
