/*
 * Robolectric tests that log in as a parent, open each button of the Baby tab on the main screen
 * and check what the started screen shows against fixed answers. Each test starts from a fresh
 * main screen built by open, which chains Host.login, Host.follow and Host.tap and keeps the
 * result in mainScreen. Host.waitFor polls until asynchronous loads finish. The private helpers
 * read view texts, find views, fragments and row borders, and build expected yyyy-MM-dd dates.
 */
package net.raltadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import net.raltadex.bean.LabelBean;
import net.raltadex.bean.VideoBean;
import net.raltadex.raltadex.User;
import net.raltadex.service.MediaService;
import net.raltadex.ui.activity.BabyLocationActivity;
import net.raltadex.ui.activity.BabyNullActivity;
import net.raltadex.ui.activity.PayOrderActivity;
import net.raltadex.ui.fragment.BabyStoryFragment;
import net.raltadex.ui.fragment.BabyVideoFragment;
import net.raltadex.ui.fragment.ExpertKnowsFragment;
import net.raltadex.ui.fragment.ExpertVideoFragment;
import net.raltadex.ui.view.CustomController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Baby tab's buttons on the main screen, as a logged-in parent with 张豆豆 chosen. */
@RunWith(RobolectricTestRunner.class)
public class BabyTabTest {

    /** The timetable lists class 11's courses by day; the date picker narrows it to one day. */
    @Test
    public void timetableShowsTheClassCoursesAndPickerChangesTheDate() {
        // The adapter is set only once the load finishes, so the group count is read after
        // waitFor.
        Activity timetable = open(R.id.btn_timetable);
        ExpandableListView list = (ExpandableListView) timetable.findViewById(R.id.expand_listview);
        Host.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount()); // yesterday, today, tomorrow

        // The title bar's right button opens the date dialog; its DatePicker is found by type in
        // the dialog's decor view.
        Host.tap(timetable, R.id.tv_title_bar_right);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Confirming reloads for the one chosen day, hence the wait for a single group; the group
        // must be expanded before its course rows exist as views.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        Host.waitFor(() -> texts(list).contains("语言：小兔乖乖"));
        assertFalse(texts(list).contains("音乐：两只老虎")); // today's course is gone
    }

    /** The watch's latest position on the map with its address, then the past positions. */
    @Test
    public void locationShowsTheWatchPositionAndItsHistory() {
        Activity location = open(R.id.btn_location);
        MapView map = (MapView) location.findViewById(R.id.map_view);
        // Markers appear only after the position answer arrives.
        Host.waitFor(() -> !map.getMarkers().isEmpty());
        Marker marker = map.getMarkers().get(0);
        assertTrue(marker.isInfoWindowShown());
        // 张豆豆's watch 8800001515 was last at 39.9092,116.3981 (张朵朵's is at 116.3976)
        assertTrue(marker.getTitle(), marker.getTitle().startsWith("北纬39.909") && marker.getTitle().contains("东经116.398"));
        // getLongitudeE6 is in millionths of a degree, so dividing by 1E6 gives degrees; a 1E-5
        // tolerance tells 116.3981 apart from 116.3976.
        assertEquals(116.3981, map.getController().getCenter().getLongitudeE6() / 1E6, 1E-5);
        assertEquals(location.getString(R.string.text_location_success), ShadowToast.getTextOfLatestToast());

        Host.tap(location, R.id.iv_history_location);
        Activity history = Host.follow(location);
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.list_locaiton);
        // Waits for exactly four history rows; the first is expected to be today's 10:00:00 entry.
        Host.waitFor(() -> rows.getChildCount() == 4);
        String address = text(rows.getChildAt(0), R.id.tv_location_address);
        // The pattern allows trailing zeros, e.g. 39.909200,116.398100.
        assertTrue(address, address.matches("39\\.90920*,116\\.39810*"));
        assertEquals(day(0) + " 10:00:00", text(rows.getChildAt(0), R.id.tv_location_time));
    }

    /** A watch with no position yet answers 10003: the error toast, no marker, no rows. */
    @Test
    public void locationWithoutAnyPositionShowsTheErrorAndNoRows() {
        // Replaces the chosen child's watch id after login, then starts the location screen
        // directly rather than through the main screen.
        Host.login();
        User.Student.setGpsId("8800009999"); // a child whose watch has sent nothing yet
        Activity location = Host.launch(BabyLocationActivity.class); // as BabyFragment starts it
        String error = location.getString(R.string.text_location_error);
        Host.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((MapView) location.findViewById(R.id.map_view)).getMarkers().isEmpty());

        Host.tap(location, R.id.iv_history_location);
        Activity history = Host.follow(location);
        // The progress dialog closing shows the history answer arrived, so the empty count is
        // checked only after it.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer came
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.list_locaiton)).getAdapter().getItemCount());
    }

    /** The kindergarten's three recipes, oldest first. */
    @Test
    public void cookbookListsTheKindergartenRecipes() {
        Activity cookbook = open(R.id.btn_cookbook);
        ListView list = (ListView) cookbook.findViewById(R.id.lv_cookbook);
        // Waits for both the item count and at least two laid-out rows, since getChildAt sees only
        // rows that are laid out.
        Host.waitFor(() -> list.getCount() == 3 && list.getChildCount() > 1);
        View first = list.getChildAt(0);
        // day(-1) is yesterday's date, the oldest recipe.
        assertEquals(day(-1), text(first, R.id.tv_date));
        assertEquals("牛奶、鸡蛋、馒头", text(first, R.id.tv_breakfast));
        assertEquals("清淡蔬菜粥", text(first, R.id.tv_supper));
        assertEquals("豆浆、肉包", text(list.getChildAt(1), R.id.tv_breakfast));
    }

    /** Both fragments, a label chosen in the filter shows alone, a video's play opens the order. */
    @Test
    public void expertsFilterByLabelAndPaidVideoOpensTheOrder() {
        Activity experts = open(R.id.btn_expert);
        assertNotNull(fragment(experts, ExpertKnowsFragment.class));
        View page = fragment(experts, ExpertVideoFragment.class).getView();

        // The search button opens a popup of labels; tapping the first tag selects it and
        // determine confirms the choice.
        page.findViewById(R.id.btn_search).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((ViewGroup) popup.findViewById(R.id.labelviewgroup)).getChildAt(0).findViewById(R.id.tv_tag).performClick();
        popup.findViewById(R.id.determine).performClick();
        // The toast echoes the chosen label as JSON, and the strip then shows only that label.
        assertEquals("{\"package\":[{\"count\":\"优秀\"}]}", ShadowToast.getTextOfLatestToast());
        assertEquals("优秀", texts(page.findViewById(R.id.labelview)));

        ListView videos = (ListView) page.findViewById(R.id.list_video);
        Host.waitFor(() -> videos.getChildCount() > 0);
        // Play on the first row opens the payment screen, checked by the video title and the ¥10
        // price.
        videos.getChildAt(0).findViewById(R.id.btn_play).performClick();
        Activity pay = Host.follow(experts);
        assertTrue(pay instanceof PayOrderActivity);
        assertEquals("怎么样了解0-3岁宝宝的心理", text(pay.getWindow().getDecorView(), R.id.tv_video));
        assertEquals("¥10", text(pay.getWindow().getDecorView(), R.id.tv_pay_money));
    }

    /** A label strip's row hidden for an unselected label shows a selected one when reused. */
    @Test
    public void reusedLabelRowShowsTheSelectedLabel() {
        // Builds the three label adapters directly, with no activity, through their inner-class
        // constructors on new fragments.
        ExpertVideoFragment.EVadapter experts = new ExpertVideoFragment().new EVadapter();
        BabyStoryFragment.BVadapter stories = new BabyStoryFragment().new BVadapter();
        BabyVideoFragment.BVadapter videos = new BabyVideoFragment().new BVadapter();
        ArrayList<LabelBean> labels = new ArrayList<>(Collections.singletonList(new LabelBean()));
        experts.setBeanList(labels);
        stories.setBeanList(labels);
        videos.setBeanList(labels);
        // For each adapter a row is first built for an unselected label, then passed back as
        // convertView with the label selected; its tag view must become visible again.
        for (BaseAdapter strip : new BaseAdapter[] {experts, stories, videos}) {
            labels.get(0).setTag(false);
            View row = strip.getView(0, null, new FrameLayout(app()));
            labels.get(0).setTag(true);
            assertEquals(View.VISIBLE, strip.getView(0, row, new FrameLayout(app())).findViewById(R.id.tv_tag).getVisibility());
        }
    }

    /**
     * The two tabs; a video row's play opens the player with its own video; a tapped story
     * plays in MediaService under the CustomController; when the service moves on (the controller's
     * "next"), the list marks the new row through EventBus.
     */
    @Test
    public void storyPlaysInMediaServiceAndTheListMarksThePlayingRow() {
        // Binds this MediaService instance so the screen's bindService receives its binder, and
        // gives every media source a 60-second length with no preparation delay so the shadow
        // player can prepare and play.
        MediaService service = Robolectric.setupService(MediaService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MediaService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity reading = open(R.id.btn_baby_reading);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) reading.findViewById(R.id.tabs)).getChildAt(0);
        // texts joins the visible tab labels with newlines, so this checks both tabs and their
        // order.
        assertEquals(reading.getString(R.string.tab_baby_video) + "\n" + reading.getString(R.string.tab_baby_story), texts(tabs));
        // the video tab, shown first: a row's play opens the player with that row's own video
        ListView videos = (ListView) reading.findViewById(R.id.list_baby_video);
        Host.waitFor(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).findViewById(R.id.btn_play).performClick();
        // The started player's "path" extra must equal the first row's own video URL.
        assertEquals(((VideoBean) videos.getItemAtPosition(0)).getVideoUrl(), shadowOf(reading).getNextStartedActivity().getStringExtra("path"));

        tabs.getChildAt(1).performClick();
        RecyclerView stories = (RecyclerView) reading.findViewById(R.id.list_baby_story);
        // More than three rows, so rows 2 and 3 both exist for the step to the next story.
        Host.waitFor(() -> stories.getChildCount() > 3);
        assertEquals("price tag", text(stories.getChildAt(2), R.id.tv_story_name));
        stories.getChildAt(2).performClick();
        Host.waitFor(() -> service.getCurrentState() == MediaService.STATE_PLAYING);
        // The controller is the content of the latest popup window.
        CustomController controller = (CustomController) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertTrue(controller.isShowing());

        // next moves the service on to the following story; the list then shows row 3's border and
        // hides row 2's.
        controller.findViewById(R.id.btn_next).performClick();
        Host.waitFor(() -> service.getCurrentState() == MediaService.STATE_PLAYING && border(stories, 3) == View.VISIBLE);
        assertEquals(View.INVISIBLE, border(stories, 2));
    }

    /** Shopping and story-music both say "coming soon". */
    @Test
    public void shoppingAndStoryMusicAreComingSoon() {
        Activity shopping = open(R.id.btn_baby_shopping);
        assertTrue(shopping instanceof BabyNullActivity);
        assertEquals("敬请期待", texts(shopping.getWindow().getDecorView()));
        // mainScreen was set by open, so btn_go_play is tapped on that same main screen.
        Host.tap(mainScreen, R.id.btn_go_play);
        assertTrue(Host.follow(mainScreen) instanceof BabyNullActivity);
    }

    // ---- helpers

    private Activity mainScreen;

    /** Logs in, waits for the Baby tab on the main screen, taps the button and opens what it starts. */
    private Activity open(int button) {
        // Each call logs in again and replaces mainScreen.
        mainScreen = Host.follow(Host.login());
        // The Baby tab's buttons exist only after its fragment has built its view.
        Host.waitFor(() -> mainScreen.findViewById(button) != null);
        Host.tap(mainScreen, button);
        return Host.follow(mainScreen);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first attached fragment of the given class, or null if none matches.
     */
    private static Fragment fragment(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }

    private static int border(RecyclerView list, int position) {
        // Reads the visibility of the border view in the row bound at that adapter position.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_border).getVisibility();
    }

    /**
     * Today shifted by offset days, formatted yyyy-MM-dd in the default locale, e.g. offset -1
     * gives yesterday.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under v, one a line. */
    private static String texts(View v) {
        // A view that is not VISIBLE contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                // Non-empty child texts are joined with one newline between them, e.g. tabs "A"
                // and "B" give "A\nB".
                if (t.length() > 0) out.append(out.length() > 0 ? "\n" : "").append(t);
            }
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search: the view itself, then each child in index order; the first match is
        // returned, or null if none.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
