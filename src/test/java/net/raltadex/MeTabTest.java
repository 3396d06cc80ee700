/*
 * Tests drive each Me tab screen the way a user reaches it: fromMe logs in through Host, follows
 * the login to the main screen, opens the Me tab and taps an entry, then the test acts on the
 * screen that entry started. Results are checked twice, on the screen and at the server, which
 * account and get query directly over HTTP. TestRaltaDexApplication.server is shared by all tests;
 * its reset() lapses the session so the next request is refused, and its smsCode() exposes the
 * code last sent to a phone. pickPhoto runs the photo flow in strict order (popup, album result,
 * crop screen, crop result), because each intent exists only after the previous result is
 * delivered.
 */
package net.raltadex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mingchaogui.image.crop.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.TestRaltaDexApplication;
import net.raltadex.ui.activity.BabyInfoActivity;
import net.raltadex.raltadex.User;
import net.raltadex.service.MediaService;
import net.raltadex.ui.activity.VideoPlayActivity;
import net.raltadex.ui.activity.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's screens, each opened from MeFragment's entry on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * A number other than Host.PHONE: the target of the phone change, and a phone no SMS code was
     * ever sent to.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void personalInfoChangesNicknameAndAvatar() throws Exception {
        // fromMe logs in by itself, so each test starts from a fresh login.
        Activity a = fromMe(R.id.tv_personal_information);
        Host.tap(a, R.id.layout_nickname);
        // The dialog is read from the shadow's record of the last AlertDialog shown, once one
        // exists.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) d.findViewById(R.id.et_nickname)).setText("小豆爸");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> text(a, R.id.tv_nickname).equals("小豆爸"));
        // A fresh login at the server shows the nickname was stored there, not only shown on
        // screen.
        assertEquals("小豆爸", account(Host.PHONE, Host.PASSWORD).getString("parent_nickname"));

        pickPhoto(a, R.id.iv_photo);
        // The head URL takes a server "/upload/" path only once the upload has been answered.
        Host.waitFor(() -> User.getHeadUrl().startsWith("/upload/"));
        assertEquals(User.getHeadUrl(), account(Host.PHONE, Host.PASSWORD).getString("parent_face"));
    }

    @Test
    public void babyInfoShowsChildAndStoresNewPhoto() throws Exception {
        Activity a = fromMe(R.id.tv_baby_message);
        // tv_class is filled only when the child query answers, so the other fields are checked
        // after it.
        Host.waitFor(() -> text(a, R.id.tv_class).equals("小一班"));
        assertEquals("张豆豆", text(a, R.id.tv_name));
        assertEquals("2012-05-06", text(a, R.id.tv_birthday));
        assertEquals("阳光幼儿园", text(a, R.id.tv_school));

        pickPhoto(a, R.id.iv_head);
        Host.waitFor(() -> User.Student.getStudentFace().startsWith("/upload/"));
        // The session id is the member id, and the first row of root is the child with id 2001.
        JSONObject kid = get(Const.URL.QUERY_STUDENTS, "sessionId=" + User.getMemberId() + "&student_id=2001")
                .getJSONArray("root").getJSONObject(0);
        assertEquals(User.Student.getStudentFace(), kid.getString("student_face"));
    }

    /** Rule: a refused child query (the session lapsed at the server) leaves the screen up, unfilled. */
    @Test
    public void babyInfoRefusedLeavesTheScreenUnfilled() {
        Host.login();
        // Reset before launch, so the screen's first child query is refused.
        TestRaltaDexApplication.server.reset();
        boolean[] answered = new boolean[1];
        BabyInfoActivity a;
        // Holding the server's monitor keeps the answer back until the finished listener is added;
        // without it the answer could come first and answered would never turn true.
        synchronized (TestRaltaDexApplication.server) { // answered once the listener is set
            a = Host.launch(BabyInfoActivity.class);
            a.getVolleyRequestQueue().addRequestFinishedListener(r -> answered[0] = true);
        }
        Host.waitFor(() -> answered[0]);
        // An empty class field shows the refused answer filled nothing.
        assertEquals("", text(a, R.id.tv_class));
    }

    @Test
    public void favouritesHostThreeListsAndPlayAStory() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built here and handed to bindService for its component name, so the
        // screen binds to this instance and the test can read its state.
        MediaService service = Robolectric.setupService(MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(null));
        // Every media source reports a 60000 ms length and no preparation delay, so the player can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity a = fromMe(R.id.tv_my_collection);
        RecyclerView stories = (RecyclerView) a.findViewById(R.id.list_baby_story);
        // Four story rows must be laid out before one can be tapped.
        Host.waitFor(() -> stories.getChildCount() == 4);
        stories.getChildAt(1).performClick();
        Host.waitFor(() -> service.getCurrentState() == MediaService.STATE_PLAYING);
        Host.waitFor(() -> stories.getChildAt(1).findViewById(R.id.view_border).getVisibility() == View.VISIBLE);
        // Only the playing row shows the border; the first row's stays INVISIBLE.
        assertEquals(View.INVISIBLE, stories.getChildAt(0).findViewById(R.id.view_border).getVisibility());

        ((ViewPager) a.findViewById(R.id.vp_my_favorite)).setCurrentItem(2);
        // list_quesion is found only once the fragment for that page has made its view.
        Host.waitFor(() -> a.findViewById(R.id.list_quesion) != null);
        assertEquals(6, ((ListView) a.findViewById(R.id.lv_collection_video)).getCount());
        assertEquals(10, ((ListView) a.findViewById(R.id.list_quesion)).getCount());
    }

    @Test
    public void myVideoPlayOpensPlayerWithItsUrl() {
        Activity a = fromMe(R.id.tv_my_player);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_my_player);
        Host.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        // The play button starts the player at once, so no wait comes before reading the started
        // intent.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8",
                play.getStringExtra("path"));
    }

    @Test
    public void myQuestionsShowTheirList() {
        Activity a = fromMe(R.id.tv_my_question);
        ListView list = (ListView) a.findViewById(R.id.lv_my_question);
        Host.waitFor(() -> list.getChildCount() > 0);
        assertEquals(10, list.getCount());
        assertEquals("老王", text(list.getChildAt(0), R.id.tv_username));
    }

    @Test
    public void balanceShowsComingSoon() {
        Activity a = fromMe(R.id.tv_account_balance);
        // The screen's content is a single TextView, the first child of the content frame.
        View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("敬请期待", ((TextView) content).getText().toString());
    }

    @Test
    public void myOrdersListOrders() {
        Activity a = fromMe(R.id.tv_my_order);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_my_order);
        Host.waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        assertEquals("怎么教育儿童", text(row, R.id.tv_order_name));
        // The order number shown is the string resource formatted with "3".
        assertEquals(a.getString(R.string.order_number, "3"), text(row, R.id.tv_order_number));
        assertEquals("已完成", text(row, R.id.tv_order_state));
    }

    @Test
    public void addressesSetDefaultAndDeleteWithConfirm() {
        Activity a = fromMe(R.id.tv_address_management);
        ListView list = (ListView) a.findViewById(R.id.lv_address);
        // Two addresses load; the first starts out as the default.
        Host.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.rb_set_default).performClick();
        // Marking the second row default clears the first row's mark.
        Host.waitFor(() -> !isDefault(list.getChildAt(0)));
        assertTrue(isDefault(list.getChildAt(1)));

        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        // Deleting asks first, in a dialog, and only its confirm button deletes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("李红", text(list.getChildAt(0), R.id.tv_username));
        // The address left is the one made default before.
        assertTrue(isDefault(list.getChildAt(0)));
    }

    @Test
    public void securityChangesPhoneWithSmsCode() throws Exception {
        Activity a = fromMe(R.id.tv_security_center);
        View p = page(a, 0);
        type(p, R.id.et_phone, NEW_PHONE);
        p.findViewById(R.id.btn_send_captcha).performClick();
        // Waits until the server has a code for the new phone, then types that code.
        Host.waitFor(() -> TestRaltaDexApplication.server.smsCode(NEW_PHONE) != null);
        type(p, R.id.et_captcha, TestRaltaDexApplication.server.smsCode(NEW_PHONE));
        p.findViewById(R.id.btn_confirm).performClick();
        Host.waitFor(a::isFinishing);
        // The account moved: a login with the new phone succeeds, with the old one it is refused.
        assertNotNull(account(NEW_PHONE, Host.PASSWORD));
        assertNull(account(Host.PHONE, Host.PASSWORD));
        assertEquals(NEW_PHONE, User.getPhone());
    }

    @Test
    public void securitySetsPasswordWithSmsCode() throws Exception {
        Activity a = fromMe(R.id.tv_security_center);
        View p = page(a, 1);
        // This page sends the code to the phone already logged in, so it has no phone field.
        p.findViewById(R.id.btn_send_captcha).performClick();
        Host.waitFor(() -> TestRaltaDexApplication.server.smsCode(Host.PHONE) != null);
        type(p, R.id.et_captcha, TestRaltaDexApplication.server.smsCode(Host.PHONE));
        type(p, R.id.et_password, "654321");
        p.findViewById(R.id.btn_confirm).performClick();
        Host.waitFor(a::isFinishing);
        assertNotNull(account(Host.PHONE, "654321"));
    }

    @Test
    public void securitySetsPasswordFromOldOne() throws Exception {
        Activity a = fromMe(R.id.tv_security_center);
        View p = page(a, 2);
        // This page checks the old password, so no SMS code is needed.
        type(p, R.id.et_old, Host.PASSWORD);
        type(p, R.id.et_new, "abc789");
        p.findViewById(R.id.btn_confirm).performClick();
        Host.waitFor(a::isFinishing);
        assertNotNull(account(Host.PHONE, "abc789"));
        assertNull(account(Host.PHONE, Host.PASSWORD));
    }

    @Test
    public void aboutShowsAboutPage() {
        Activity a = fromMe(R.id.tv_me);
        // The about WebView has loaded Const.ABOUT_URL when the screen starts.
        assertEquals(Const.ABOUT_URL, shadowOf((WebView) a.findViewById(R.id.wv_about_us)).getLastLoadedUrl());
    }

    // ---- rules

    /** A code left empty is refused before any request; a code never sent or a wrong one the server refuses. */
    @Test
    public void smsCodeWrongOrMissingIsRefused() throws Exception {
        Activity a = fromMe(R.id.tv_security_center);
        View phone = page(a, 0);
        type(phone, R.id.et_phone, NEW_PHONE);
        type(phone, R.id.et_captcha, "123456"); // none was sent to the new phone
        phone.findViewById(R.id.btn_confirm).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(account(NEW_PHONE, Host.PASSWORD));
        assertEquals(Host.PHONE, User.getPhone());

        View pass = page(a, 1);
        type(pass, R.id.et_password, "654321");
        pass.findViewById(R.id.btn_confirm).performClick();
        // Read with no wait: the empty code is refused before any request, and the toast shows at
        // once.
        assertEquals(a.getString(R.string.hint_identify_code), ShadowToast.getTextOfLatestToast());
        pass.findViewById(R.id.btn_send_captcha).performClick();
        Host.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code sure to differ from the one sent: "111111" if the server sent "000000",
        // else "000000".
        type(pass, R.id.et_captcha, TestRaltaDexApplication.server.smsCode(Host.PHONE).equals("000000") ? "111111" : "000000");
        pass.findViewById(R.id.btn_confirm).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The old password still logs in, so nothing changed.
        assertNotNull(account(Host.PHONE, Host.PASSWORD));
        assertNull(account(Host.PHONE, "654321"));
    }

    /** The session ended at the server: the avatar upload answers -1, the app logs out and restarts. */
    @Test
    public void uploadAnsweringMinusOneLogsOutAndRestarts() throws Exception {
        Activity a = fromMe(R.id.tv_personal_information);
        // The lapsed session makes the server answer the avatar upload with -1.
        TestRaltaDexApplication.server.reset();
        pickPhoto(a, R.id.iv_photo);
        Host.waitFor(() -> !User.isLogin());
        // The restart is started from the application, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers

    /** Logs in, opens the main screen, goes to the Me tab and taps the entry; returns the screen it opens. */
    private static Activity fromMe(int entry) {
        // login() returns the login screen, and follow opens the screen it started, the main
        // screen.
        Activity main = Host.follow(Host.login());
        // The Me entry must be in the view tree before the tab and entry are tapped.
        Host.waitFor(() -> main.findViewById(entry) != null);
        Host.tap(main, R.id.btn_tab_me);
        Host.tap(main, entry);
        // The screen the entry started is launched with its own intent and returned.
        return Host.follow(main);
    }

    /** Album in the photo's selector, a fresh picture picked, the crop stand-in run on it and its answer handed back. */
    private static void pickPhoto(Activity a, int photo) throws Exception {
        Host.tap(a, photo);
        // The photo view opens a popup window, and btnLibrary chooses the album.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnLibrary).performClick();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A 600x400 PNG in the cache directory serves as the picked picture.
        File picture = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer is delivered with the file's Uri, as a picker would return it.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // On that answer the screen asks for a crop; CropActivity runs on that intent, and its
        // result code and intent go back to the screen.
        Intent cropIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity crop = Host.launch(CropActivity.class, cropIntent);
        shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The page of the security screen's pager, shown. */
    private static View page(Activity a, int i) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_security_center);
        pager.setCurrentItem(i);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // The wait ends only when getItem returns the fragment the pager has given a view.
        Host.waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** The parent the server answers a login with, or null when it refuses it. */
    private static JSONObject account(String phone, String password) throws Exception {
        // roleType=1 with the phone and password is the parent login query.
        JSONObject a = get(Const.URL.USER_LOGIN, "roleType=1&phone_number=" + phone + "&login_password=" + password);
        // resultCode 1 means the login was accepted, and the first entry of root is the parent.
        return a.getIntValue("resultCode") == 1 ? a.getJSONArray("root").getJSONObject(0) : null;
    }

    private static JSONObject get(String url, String query) throws Exception {
        // A blocking URL read outside Volley, decoded as UTF-8 and parsed as one JSON object.
        try (InputStream in = new URL(url + "?" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * Finds the field within a page view, so the same id on another page is not matched.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a field within one row of a list.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean isDefault(View row) {
        // The checked state of rb_set_default marks the default address.
        return ((CompoundButton) row.findViewById(R.id.rb_set_default)).isChecked();
    }
}
