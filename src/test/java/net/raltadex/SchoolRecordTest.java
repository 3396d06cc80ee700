/*
 * Drives the school-run and growth-record screens end to end against the live server, as a
 * logged-in parent. Each test launches a screen through Host, acts through taps, dialogs and
 * activity results, and then checks both what the views draw and what the server holds. The server
 * side is read back with get, which appends the session to a .do endpoint. The helpers collect,
 * rows, children and shown flatten visible TextView text for contains checks. pickDate and day
 * both shift today's date by a number of days, so the UI and the queries agree on dates. NATIVE
 * graphics mode gives image a real Bitmap whose pixels the scanner can decode.
 */
package net.raltadex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.raltadex.listener.CameraButtonListener;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.activity.GoSchoolActivity;
import net.raltadex.ui.activity.LoginActivity;
import net.raltadex.ui.activity.OnLeaveActivity;
import net.raltadex.ui.activity.RecordActivity;
import net.raltadex.ui.activity.SelectEventPhoto.Bimp;
import net.raltadex.ui.fragment.RecordBabyFragment;
import net.raltadex.ui.fragment.RecordParentFragment;
import net.raltadex.ui.fragment.RecordTeacherFragment;
import net.raltadex.ui.view.ChooseStudentPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school run and the growth record, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolRecordTest {

    /**
     * TODAY is computed once, when the class loads, in the same yyyy-MM-dd form day() gives, and
     * the screen's date field is compared against it.
     */
    private static final String TODAY = day(0);

    /** Today's record, the two check-in buttons, a scanned QR code and a leave request. */
    @Test
    public void schoolRun() throws Exception {
        Host.login();
        GoSchoolActivity go = Host.launch(GoSchoolActivity.class);
        // Waiting for today's date in the header means the day's record has loaded before the
        // child's name and state are read.
        Host.waitFor(() -> TODAY.equals(text(go, R.id.tv_baby_date)));
        assertEquals("张豆豆", text(go, R.id.tv_baby_name));
        assertEquals("正常上课", text(go, R.id.tv_baby_state));

        // Tapping "went to school" must disable that button, add the drop-off row, and leave the
        // back-home button enabled.
        Host.tap(go, R.id.btn_went_school);
        Host.waitFor(() -> !go.findViewById(R.id.btn_went_school).isEnabled());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(go.findViewById(R.id.list_go_school)).contains("送宝宝入园"));
        assertTrue(go.findViewById(R.id.btn_back_home).isEnabled());

        // the scanner photographs a QR code reading "4" (back home)
        Application app = RuntimeEnvironment.getApplication();
        // The capture screen needs the CAMERA permission before it will launch the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registering MediaScanner under MediaStore.AUTHORITY gives the platform's media-scan
        // calls a provider to reach under Robolectric.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Host.tap(go, R.id.btn_scan);
        // peek leaves the scan request queued, so Host.follow can still take it; scan is kept so
        // its result can be handed back at 409.
        Intent scan = shadowOf(go).peekNextStartedActivityForResult().intent;
        Activity capture = Host.follow(go);
        // This is the capture screen's request to the camera app; the test plays the camera by
        // writing the file and returning RESULT_OK.
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The QR picture goes to the very path CameraButtonListener gave the camera, which is
        // where the capture screen reads it.
        image("4", CameraButtonListener.getImageUri().getPath());
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(capture.isFinishing());
        // Robolectric does not pass one activity's result to another, so the capture screen's
        // result code and intent are relayed to go by hand.
        shadowOf(go).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Action "4" is the trip home, so that button must end up disabled and its row listed.
        Host.waitFor(() -> !go.findViewById(R.id.btn_back_home).isEnabled());
        assertTrue(rows(go.findViewById(R.id.list_go_school)).contains("接宝宝回家"));

        Host.tap(go, R.id.btn_leave);
        Activity leave = Host.follow(go);
        // Start and end are both today, so the leave covers one day.
        pickDate(leave, R.id.layout_start_time, 0);
        pickDate(leave, R.id.layout_end_time, 0);
        Host.type(leave, R.id.et_content, "发烧，请假一天");
        Host.tap(leave, R.id.btn_send);
        Host.waitFor(leave::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A fresh GoSchoolActivity reloads the day from the server, which proves the leave was
        // stored and not just shown.
        GoSchoolActivity again = Host.launch(GoSchoolActivity.class);
        Host.waitFor(() -> "请假".equals(text(again, R.id.tv_baby_state)));
    }

    /** The three tabs of the growth record, each showing the day picked in the title bar. */
    @Test
    public void growthRecordTabs() {
        Host.login();
        RecordActivity r = Host.launch(RecordActivity.class);
        // -1 picks yesterday, and every tab below must show that day.
        pickDate(r, R.id.tv_title_bar_right, -1);

        ExpandableListView baby = (ExpandableListView) fragment(r, RecordBabyFragment.class).findViewById(R.id.list_record_baby);
        // Groups 0, 1 and 4 are checked by one known text each; openGroup waits until the group is
        // expanded and that text appears.
        openGroup(baby, 0, "牛奶、鸡蛋、馒头");
        openGroup(baby, 1, "语言：小兔乖乖");
        openGroup(baby, 4, "午饭吃得很干净。");

        tab(r, 1);
        ExpandableListView parent = (ExpandableListView) fragment(r, RecordParentFragment.class).findViewById(R.id.list_record_parent);
        openGroup(parent, 0, "接宝宝回家");
        assertTrue(children(parent, 0).contains("送宝宝入园"));
        openGroup(parent, 5, "豆豆今天自己穿好了衣服。");
        // the father's diary row, reused for the mother's diary (she has no face), drops his picture
        View father = parent.getExpandableListAdapter().getChildView(5, 1, false, null, parent);
        // A null convertView makes the adapter build a fresh row for child 1, so a non-null
        // controller means it set a picture.
        Object face = ((SimpleDraweeView) father.findViewById(R.id.img_head)).getController();
        assertNotNull(face);
        // Passing the father's row as convertView invites the adapter to reuse it for child 0;
        // assertNotSame only checks identity, so a new controller or null both pass.
        View mother = parent.getExpandableListAdapter().getChildView(5, 0, false, father, parent);
        assertEquals("豆豆妈妈", ((TextView) mother.findViewById(R.id.tv_name)).getText().toString());
        assertNotSame(face, ((SimpleDraweeView) mother.findViewById(R.id.img_head)).getController());

        tab(r, 2);
        View teacher = fragment(r, RecordTeacherFragment.class);
        teacher.findViewById(R.id.group_event).performClick();
        // Each section loads on its header's click, so the wait stays open until the server's rows
        // are drawn.
        Host.waitFor(() -> shown(teacher).contains("下周三组织春游"));
        teacher.findViewById(R.id.group_album).performClick();
        Host.waitFor(() -> shown(teacher).contains("拍皮球比赛"));
        assertFalse(shown(teacher).contains("我们画的太阳")); // today's album, not the picked day's
    }

    /** A diary with a photo from the album, previewed, uploaded and posted once. */
    @Test
    public void growthDiaryWithPhoto() throws Exception {
        Host.login();
        RecordActivity r = Host.launch(RecordActivity.class);
        tab(r, 1);
        View parent = fragment(r, RecordParentFragment.class);
        // Any string contains "", so here openGroup waits only for the group to expand.
        openGroup((ExpandableListView) parent.findViewById(R.id.list_record_parent), 5, "");
        Host.waitFor(() -> parent.findViewById(R.id.layout_post_diary).getVisibility() == View.VISIBLE);

        GridView grid = (GridView) parent.findViewById(R.id.noScrollgridview);
        // With no photo chosen, the grid holds only the "add" cell, at position 0.
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnLibrary).performClick();
        // Unlike peek, getNext removes the request, and it must be an ACTION_GET_CONTENT gallery
        // pick.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(r.getCacheDir(), "picked.png");
        image("豆豆的画", photo.getPath());
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.waitFor(() -> grid.getAdapter().getCount() == 2); // the photo and the "add" cell

        // Position 0 now holds the photo, so the tap opens the preview, not the popup.
        grid.performItemClick(null, 0, 0);
        Activity preview = Host.follow(r);
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_photo_preview)).getAdapter().getCount());
        Host.tap(preview, R.id.btn_photo_finish);

        ((TextView) parent.findViewById(R.id.et_post_content)).setText("豆豆画了一幅画");
        parent.findViewById(R.id.activity_selectimg_send).performClick();
        Host.waitFor(() -> parent.findViewById(R.id.layout_post_diary).getVisibility() == View.GONE);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Student 2001 is the logged-in parent's child, whose diary list is expected to hold only
        // this post.
        JSONArray diaries = get("Growth_getDiaryList", "student_id=2001").getJSONArray("root");
        assertEquals(1, diaries.size());
        assertEquals("豆豆画了一幅画", diaries.getJSONObject(0).getString("diary_content"));
        String url = diaries.getJSONObject(0).getString("picture_url_list");
        // [^,]+ forbids commas, so the whole value must be a single /upload/ path.
        assertTrue(url, url.matches("/upload/[^,]+"));
        // Fetching that path directly proves the photo was stored on the server, not just named.
        assertEquals(200, ((HttpURLConnection) new URL(Const.SERVER + url).openConnection()).getResponseCode());
    }

    /** A chosen photo whose file can't be read is dropped, and the photos chosen after it show. */
    @Test
    public void unreadablePhotoLeavesTheOthersShown() throws Exception {
        Host.login();
        RecordActivity r = Host.launch(RecordActivity.class);
        tab(r, 1);
        View parent = fragment(r, RecordParentFragment.class);
        openGroup((ExpandableListView) parent.findViewById(R.id.list_record_parent), 5, "");
        File cut = new File(r.getCacheDir(), "cut.jpg");
        Files.write(cut.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8}); // a photo's file cut short
        // Bimp.drr is a static list of chosen photo paths; the unreadable one goes in before the
        // grid is opened, ahead of the photo picked below.
        Bimp.drr.add(cut.getPath());

        GridView grid = (GridView) parent.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnLibrary).performClick();
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        File photo = new File(r.getCacheDir(), "picked.png");
        image("豆豆的画", photo.getPath());
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.waitFor(() -> grid.getAdapter().getCount() == 2); // the picked photo and the "add" cell
        // Only the picked photo's path remains, so the unreadable entry was removed from the list,
        // not just hidden.
        assertEquals(1, Bimp.drr.size());

        parent.findViewById(R.id.activity_selectimg_send).performClick();
        // Sending clears the chosen photos, which marks the post as finished.
        Host.waitFor(() -> Bimp.drr.isEmpty());
        String url = get("Growth_getDiaryList", "student_id=2001").getJSONArray("root").getJSONObject(0).getString("picture_url_list");
        assertTrue(url, url.matches("/upload/[^,]+"));
    }

    /** Rule: an action already recorded today disables its button as the screen loads, and only it. */
    @Test
    public void recordedActionDisablesItsButtonOnLoad() {
        LoginActivity login = Host.login();
        ChooseStudentPopup choose = new ChooseStudentPopup(login);
        ((ListView) choose.getContentView().findViewById(R.id.list_child)).performItemClick(null, 1, 1);
        GoSchoolActivity go = Host.launch(GoSchoolActivity.class); // 张朵朵 went to school this morning
        // Nothing is tapped here; the button must be disabled by the record loaded with the
        // screen.
        Host.waitFor(() -> !go.findViewById(R.id.btn_went_school).isEnabled());
        assertEquals("张朵朵", text(go, R.id.tv_baby_name));
        assertTrue(go.findViewById(R.id.btn_back_home).isEnabled());
    }

    /** Rule: a scanned code whose text is no action number is refused as a failed scan. */
    @Test
    public void scannedTextThatIsNoActionIsRefused() {
        Host.login();
        GoSchoolActivity go = Host.launch(GoSchoolActivity.class);
        Host.tap(go, R.id.btn_scan);
        Intent scan = shadowOf(go).getNextStartedActivityForResult().intent;
        // A text that is not an action number, delivered as the scanner's "result" extra, must
        // toast the failure at once, with no wait.
        shadowOf(go).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "阳光幼儿园小一班"));
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: a leave request without both dates or without a reason is refused on the spot, unsent. */
    @Test
    public void leaveRequestNeedsDatesAndReason() {
        Host.login();
        Activity leave = Host.launch(OnLeaveActivity.class);
        // Earlier toasts are cleared so the count at 563 covers only this screen's refusals.
        ShadowToast.reset();
        // A reason with no dates, then only a start date, both give the time message; then both
        // dates with an empty reason give the content message.
        Host.type(leave, R.id.et_content, "回老家");
        Host.tap(leave, R.id.btn_send);
        assertEquals("请输入请假时间", ShadowToast.getTextOfLatestToast());
        pickDate(leave, R.id.layout_start_time, 0);
        Host.tap(leave, R.id.btn_send);
        assertEquals("请输入请假时间", ShadowToast.getTextOfLatestToast());
        pickDate(leave, R.id.layout_end_time, 0);
        Host.type(leave, R.id.et_content, "");
        Host.tap(leave, R.id.btn_send);
        assertEquals("请输入请假内容", ShadowToast.getTextOfLatestToast());
        // The count is checked before any wait, so all three refusals happened synchronously on
        // tap.
        assertEquals(3, ShadowToast.shownToastCount()); // each refused as tapped, before any answer could come
        // A pass of Host.waitFor lets queued work run, so a request sent by mistake would have had
        // time to finish the screen.
        Host.waitFor(() -> true);
        assertFalse(leave.isFinishing());
    }

    /** Rule: picked dates go to the server as yyyy-MM-dd (a leave, a diary on the picked day). */
    @Test
    public void pickedDatesSentAsYearMonthDay() {
        Host.login();
        Activity leave = Host.launch(OnLeaveActivity.class);
        // The leave runs from day +2 to day +3.
        pickDate(leave, R.id.layout_start_time, 2);
        pickDate(leave, R.id.layout_end_time, 3);
        Host.type(leave, R.id.et_content, "外出旅行");
        Host.tap(leave, R.id.btn_send);
        Host.waitFor(leave::isFinishing);
        // Days 2 and 3 must read state 3 and days 1 and 4 state 1, so both ends are included and
        // nothing spills over; for example day(4) expects 1.
        for (int d = 1; d <= 4; d++) {
            int state = get("Shuttle_getShuttleList", "student_id=2001&shuttle_date=" + day(d)).getJSONArray("root").getJSONObject(0).getIntValue("state");
            assertEquals("day +" + d, d == 2 || d == 3 ? 3 : 1, state);
        }

        RecordActivity r = Host.launch(RecordActivity.class);
        // -2 makes the diary belong to the day before yesterday, and the query at 592 filters on
        // that same date.
        pickDate(r, R.id.tv_title_bar_right, -2);
        tab(r, 1);
        View parent = fragment(r, RecordParentFragment.class);
        openGroup((ExpandableListView) parent.findViewById(R.id.list_record_parent), 5, "");
        Host.waitFor(() -> parent.findViewById(R.id.layout_post_diary).getVisibility() == View.VISIBLE);
        ((TextView) parent.findViewById(R.id.et_post_content)).setText("前天去了动物园");
        parent.findViewById(R.id.activity_selectimg_send).performClick();
        Host.waitFor(() -> parent.findViewById(R.id.layout_post_diary).getVisibility() == View.GONE);
        JSONArray diaries = get("Growth_getDiaryList", "student_id=2001&publish_date=" + day(-2)).getJSONArray("root");
        assertEquals("前天去了动物园", diaries.getJSONObject(0).getString("diary_content"));
    }

    // ---- helpers

    /**
     * Android's media scanner, which the platform asks to index a camera's file:// output for an app
     * targeting API 23; Robolectric has none. This one indexes nothing, so the file:// address stays.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Each method answers with an empty or null default; call returns an empty Bundle, so a
         * scan request succeeds without indexing anything.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the list's rows, as its adapter draws them. */
    private static String rows(View list) {
        // The cast throws ClassCastException if the view is not a ListView.
        ListView l = (ListView) list;
        StringBuilder out = new StringBuilder();
        // Each row is built fresh with a null convertView, so the text comes from the adapter's
        // data even for rows off screen.
        for (int i = 0; i < l.getAdapter().getCount(); i++) collect(l.getAdapter().getView(i, null, l), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Views that are not VISIBLE are skipped along with their whole subtree, so hidden text
        // never counts.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each text ends with a newline, so contains checks cannot match across two adjacent
        // texts.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the view that opens the date picker, sets the day (today + days) and confirms. */
    private static void pickDate(Activity a, int opener, int days) {
        Host.tap(a, opener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        // add rolls over months and years, so Jan 31 plus 1 gives Feb 1.
        c.add(Calendar.DATE, days);
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click handling the confirm button queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        // The search goes depth first and returns the first match; if nothing matches it returns
        // null, and pickDate would then throw NullPointerException.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The pattern uses the default time zone, matching the dates pickDate sets.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Taps the tab as the user does. */
    private static void tab(RecordActivity r, int i) {
        ((ViewGroup) ((ViewGroup) r.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i).performClick();
        // A pass of Host.waitFor lets the tab's page settle before fragment() looks it up.
        Host.waitFor(() -> true);
    }

    private static View fragment(RecordActivity r, Class<?> type) {
        // The first fragment of the requested type supplies its root view; a tab's page that was
        // never created makes the AssertionError below fire.
        for (Fragment f : r.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the group's row and waits until its rows show the text. */
    private static void openGroup(ExpandableListView l, int group, String text) {
        // The group index is packed into a flat list position and clicked there, so expansion goes
        // through the list's own click handling.
        l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        Host.waitFor(() -> l.isGroupExpanded(group) && children(l, group).contains(text));
    }

    private static String children(ExpandableListView l, int group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < l.getExpandableListAdapter().getChildrenCount(group); i++) {
            // Each child row is built fresh with a null convertView, as in rows.
            collect(l.getExpandableListAdapter().getChildView(group, i, false, null, l), out);
        }
        return out.toString();
    }

    private static String shown(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    /** A GET to the server's .do endpoint with the logged-in session. */
    private static JSONObject get(String endpoint, String query) {
        try {
            // The session comes first and the caller's query follows after "&", so query must hold
            // only its own name=value pairs.
            URL url = new URL(Const.SERVER + "/" + endpoint + ".do?sessionId=" + User.getMemberId() + "&" + query);
            try (InputStream in = url.openStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so get can be called inside lambdas and loops without
            // throws clauses.
            throw new RuntimeException(e);
        }
    }

    /** Writes a picture of the text's QR code, as a camera would save it. */
    private static void image(String text, String path) throws Exception {
        // A true cell in the matrix is a dark module and becomes opaque black; false cells become
        // opaque white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        try (FileOutputStream o = new FileOutputStream(path)) {
            // Android ignores the quality argument for PNG, which is lossless, so the QR modules
            // stay sharp for decoding.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
