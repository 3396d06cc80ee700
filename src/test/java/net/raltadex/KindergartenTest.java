package net.raltadex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.raltadex.raltadex.TestRaltaDexApplication;
import net.raltadex.ui.activity.IntroductionActivity;
import net.raltadex.ui.activity.KindergartenAlbumActivity;
import net.raltadex.ui.activity.LoginActivity;
import net.raltadex.ui.activity.PostEventActivity;
import net.raltadex.ui.activity.SOSOLocationActivity;
import net.raltadex.ui.activity.TeacherMallActivity;
import net.raltadex.ui.activity.kindergartenMallActivity;
import net.raltadex.ui.view.ChooseStudentPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kindergarten tab, the contacts and the location in chat, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class KindergartenTest {

    /** The introduction shows the child's kindergarten. */
    @Test
    public void introduction() {
        Host.login();
        Activity a = Host.launch(IntroductionActivity.class);
        Host.waitFor(() -> "阳光幼儿园".equals(text(a, R.id.tv_title)));
        assertTrue(text(a, R.id.tv_content).startsWith("阳光幼儿园创办于2005年"));
    }

    /** Activities 5 at a time, pull to refresh, and a photo opening the viewer at that photo. */
    @Test
    public void activities() {
        Host.login();
        PostEventActivity a = Host.launch(PostEventActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_kindergarten_activity);
        Host.waitFor(() -> count(list) == 5);
        scrollToEnd(list);
        Host.waitFor(() -> count(list) == 6);
        list.scrollBy(0, -100000);
        pullDown(a.findViewById(R.id.layout_refresh));
        Host.waitFor(() -> count(list) == 5 && list.getChildCount() > 0);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(first).contains("本周六上午九点在操场举行亲子运动会"));
        ((ViewGroup) first.findViewById(R.id.iv_ngrid_layout)).getChildAt(1).performClick();
        Activity photos = Host.follow(a);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_brower_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** Albums of the child's class, 5 at a time, filtered by a picked date. */
    @Test
    public void albums() {
        Host.login();
        Activity a = Host.launch(KindergartenAlbumActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_kindergarten_album);
        Host.waitFor(() -> count(list) == 5);
        Host.tap(a, R.id.tv_title_bar_right);
        pickDate(-1);
        Host.waitFor(() -> count(list) == 1 && list.getChildCount() == 1);
        assertTrue(texts(list).contains("拍皮球比赛"));
    }

    /** The class's teachers, sorted by pinyin, each known to the IM by cache and provider. */
    @Test
    public void teachers() {
        Host.login();
        Activity a = Host.launch(TeacherMallActivity.class);
        Host.waitFor(() -> RongIM.getUserInfoProvider() == a);
        assertEquals("[L 李老师, W 王老师]", rows(a).toString());
        assertEquals("李老师", RongIM.getUserInfoProvider().getUserInfo("3001").getName());
        RongIM.setUserInfoProvider(null, false); // what the IM's cache alone knows
        assertEquals("王老师", RongIM.getInstance().getUserInfo("3002").getName());
    }

    /** The kindergarten's principals, the same way. */
    @Test
    public void principals() {
        Host.login();
        Activity a = Host.launch(kindergartenMallActivity.class);
        Host.waitFor(() -> RongIM.getUserInfoProvider() == a);
        assertEquals("[C 陈园长, S 孙副园长]", rows(a).toString());
        assertEquals("陈园长", RongIM.getUserInfoProvider().getUserInfo("4001").getName());
        RongIM.setUserInfoProvider(null, false); // what the IM's cache alone knows
        assertEquals("孙副园长", RongIM.getInstance().getUserInfo("4002").getName());
    }

    /** The chat's location request opens SOSOLocationActivity, which answers with the position. */
    @Test
    public void locationInChat() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9088);
        here.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        List<LocationMessage> sent = new ArrayList<>();
        RongIM.getInstance().startLocation(app, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sent.add(message);
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SOSOLocationActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Host.launch(SOSOLocationActivity.class, intent);
        Host.waitFor(() -> !sent.isEmpty());
        assertEquals(39.9088, sent.get(0).getLat(), 1e-9);
        assertEquals(116.3975, sent.get(0).getLng(), 1e-9);
        assertTrue(a.isFinishing());
    }

    /** Rule: the feeds page on until the server's total, then say "no more" without asking again. */
    @Test
    public void feedsStopAtTheLastPage() {
        Host.login();
        PostEventActivity events = Host.launch(PostEventActivity.class);
        KindergartenAlbumActivity albums = Host.launch(KindergartenAlbumActivity.class);
        for (Activity a : new Activity[]{events, albums}) {
            RecyclerView list = (RecyclerView) a.findViewById(a == events ? R.id.lv_kindergarten_activity : R.id.lv_kindergarten_album);
            Host.waitFor(() -> count(list) == 5);
            scrollToEnd(list);
            Host.waitFor(() -> count(list) == 6);
            ShadowToast.reset();
            pullUp(a.findViewById(R.id.layout_refresh));
            // said at once: no request went out (an answer would come later, through the looper)
            assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
            assertFalse(((BGARefreshLayout) a.findViewById(R.id.layout_refresh)).isLoadingMore());
            Host.waitFor(() -> true);
            assertEquals(6, count(list));
        }
    }

    /** Rule: a page that fails (no answer in time, a lapsed session) ends the spinners, and the next pull asks it again. */
    @Test
    public void feedsEndTheSpinnersAndRetryAFailedPage() {
        Host.login();
        Activity[] screens = {Host.launch(PostEventActivity.class), Host.launch(KindergartenAlbumActivity.class)};
        RecyclerView[] lists = {(RecyclerView) screens[0].findViewById(R.id.lv_kindergarten_activity),
                (RecyclerView) screens[1].findViewById(R.id.lv_kindergarten_album)};
        BGARefreshLayout[] layouts = {(BGARefreshLayout) screens[0].findViewById(R.id.layout_refresh),
                (BGARefreshLayout) screens[1].findViewById(R.id.layout_refresh)};
        for (RecyclerView list : lists) Host.waitFor(() -> count(list) == 5);
        synchronized (TestRaltaDexApplication.server) { // the server is busy: both load-mores time out
            for (RecyclerView list : lists) scrollToEnd(list);
            Host.waitFor(() -> !layouts[0].isLoadingMore() && !layouts[1].isLoadingMore());
        }
        for (int i = 0; i < 2; i++) {
            RecyclerView list = lists[i];
            pullUp(layouts[i]);
            Host.waitFor(() -> count(list) == 6);
            list.scrollBy(0, -100000);
        }
        TestRaltaDexApplication.server.reset(); // the session lapses: a refresh is answered -1
        for (BGARefreshLayout layout : layouts) pullDown(layout);
        Host.waitFor(() -> header(layouts[0]) == 0 && header(layouts[1]) == 0); // the refreshing header is put away
    }

    /** Rule: contacts sort by the pinyin of their names, and a name not starting with a letter goes last under "#". */
    @Test
    public void contactsSortByPinyinWithOthersLast() {
        LoginActivity login = Host.login();
        ChooseStudentPopup choose = new ChooseStudentPopup(login);
        ((ListView) choose.getContentView().findViewById(R.id.list_child)).performItemClick(null, 1, 1);
        Activity a = Host.launch(TeacherMallActivity.class); // class 12: 赵老师, 1号保育员, 安老师
        Host.waitFor(() -> RongIM.getUserInfoProvider() == a);
        assertEquals("[A 安老师, Z 赵老师, # 1号保育员]", rows(a).toString());
    }

    // ---- helpers

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int header(BGARefreshLayout layout) {
        return layout.getChildAt(0).getLayoutParams().height;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The contact rows: the letter header (where shown) and the name. */
    private static List<String> rows(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.lv_home_book);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            TextView letter = (TextView) row.findViewById(R.id.tv_letter);
            out.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.tv_name)).getText());
        }
        return out;
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The user flings the list to its last row. */
    private static void scrollToEnd(RecyclerView list) {
        Host.waitFor(() -> list.getChildCount() > 0);
        list.scrollBy(0, 100000);
    }

    /** A finger drags from y0 to y1 on the view. */
    private static void drag(View v, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    private static void pullDown(View v) {
        drag(v, 50, 400);
    }

    private static void pullUp(View v) {
        drag(v, 400, 50);
    }

    /** Sets the day (today + days) on the open date picker and confirms it. */
    private static void pickDate(int days) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        DatePicker picker = find(dialog.getWindow().getDecorView());
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DatePicker find(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker p = find(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }
}
