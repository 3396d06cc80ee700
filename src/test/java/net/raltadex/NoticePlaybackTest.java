package net.raltadex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.activity.ExpertsActivity;
import net.raltadex.ui.activity.NoticeDetailActivity;
import net.raltadex.ui.activity.VideoPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, the video player, sharing. */
@RunWith(RobolectricTestRunner.class)
public class NoticePlaybackTest {

    /** The notices of the parent's children, newest first; a tap reads it at the server and opens it. */
    @Test
    public void noticeTapMarksItReadAndOpensIt() throws Exception {
        Activity main = Host.follow(Host.login());
        Host.tap(main, R.id.btn_notify);
        Activity notices = Host.follow(main);
        RecyclerView rows = (RecyclerView) notices.findViewById(R.id.list_informs);
        Host.waitFor(() -> rows.getChildCount() == 3);
        View first = rows.getChildAt(0); // 9001, today, from 陈园长, unread
        assertEquals("陈园长", text(first, R.id.tv_sender));
        assertFalse(first.findViewById(R.id.iv_status).isSelected());

        first.performClick();
        Host.waitFor(() -> rows.getChildAt(0).findViewById(R.id.iv_status).isSelected());
        assertEquals(1, notice("9001").getIntValue("read_yes_no"));
        assertEquals(2, notice("9002").getIntValue("read_yes_no"));
        Activity detail = Host.follow(notices);
        assertTrue(detail instanceof NoticeDetailActivity);
        assertEquals("下周一放假一天，请家长注意孩子安全。", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("陈园长", text(detail.getWindow().getDecorView(), R.id.tv_sender));
    }

    /** The player plays the "path" it is given to the end, then says so and closes. */
    @Test
    public void videoPlaysTheGivenPath() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        Activity video = playVideo();
        assertEquals(DataSource.toDataSource(video()), shadowOf(player[0]).getDataSource());
        Host.waitFor(() -> ShadowToast.showedToast("播放完成"));
        assertTrue(video.isFinishing());
    }

    /** A playback error shows the player's error dialog, not "finished" (onError handles it). */
    @Test
    public void playbackErrorShowsTheErrorDialog() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video()), info);
        Activity video = playVideo();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("未知错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ShadowToast.showedToast("播放完成"));
        assertFalse(video.isFinishing());
    }

    /** The controller shown while playing keeps polling after the end has freed the player, and reads 0. */
    @Test
    public void controllerOutlivesTheEnd() {
        playWithController().invokeCompletionListener();
        Host.waitFor(() -> true); // the controller's progress runs
        assertTrue(ShadowToast.showedToast("播放完成"));
    }

    /** The same after a playback error has freed the player. */
    @Test
    public void controllerOutlivesAnError() {
        playWithController().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        Host.waitFor(() -> true);
        assertEquals("未知错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A row's share button opens Android's share sheet with the item as plain text. */
    @Test
    public void shareButtonOpensTheShareSheet() {
        Activity experts = Host.launch(ExpertsActivity.class); // as BabyFragment starts it
        ListView videos = (ListView) experts.findViewById(R.id.list_video);
        Host.waitFor(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(experts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers

    /** Opens the player with the intent UIUtils.openVideo builds; Robolectric makes no surface, so it is announced here. */
    private static Activity playVideo() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Host.launch(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class).putExtra("path", video()));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.sv_activity_video_play)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return screen;
    }

    /** Plays a long clip with a phone's player state checks and, once it plays, taps the picture (the controller shows). */
    private static ShadowMediaPlayer playWithController() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video()), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            player[0] = shadow;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        Activity video = playVideo();
        Host.waitFor(() -> video.findViewById(R.id.progress_video).getVisibility() == View.GONE); // onPlaying
        Host.tap(video, R.id.sv_activity_video_play);
        return player[0];
    }

    /** A video on the server (read when the test runs: Const takes the server from the test application). */
    private static String video() {
        return Const.SERVER + "/upload/clip.mp4";
    }

    /** The notice as the server now holds it for this parent (plain GET with the app's session). */
    private static JSONObject notice(String id) throws Exception {
        try (InputStream in = new URL(Const.URL.GET_RECEIVE_NOTICE_LIST + "?sessionId=" + User.getMemberId()).openStream()) {
            for (Object o : JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("root")) {
                if (id.equals(((JSONObject) o).getString("notice_id"))) return (JSONObject) o;
            }
        }
        throw new AssertionError("no notice " + id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
