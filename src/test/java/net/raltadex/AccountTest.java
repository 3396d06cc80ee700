package net.raltadex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.raltadex.TestRaltaDexApplication;
import net.raltadex.raltadex.User;
import net.raltadex.ui.activity.LoginActivity;
import net.raltadex.ui.activity.MainActivity;
import net.raltadex.ui.activity.NotifyListActivity;
import net.raltadex.ui.activity.WelcomeActivity;
import net.raltadex.ui.fragment.BabyFragment;
import net.raltadex.ui.fragment.BookFragment;
import net.raltadex.ui.fragment.KindergartenFragment;
import net.raltadex.ui.fragment.MeFragment;
import net.raltadex.ui.view.ChooseStudentPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in and the main screen, the refused log-ins and the log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher re-logs in with the stored login, else (none or refused) asks for it. */
    @Test
    public void launcherReLogsInOrAsksForLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), started(welcome()));

        Host.login();
        String old = User.getMemberId();
        TestRaltaDexApplication.server.reset(); // the stored session is gone at the server
        assertEquals(MainActivity.class.getName(), started(welcome()));
        assertNotEquals(old, User.getMemberId());
        assertEquals(1, NetTest.get(Const.URL.FACEGETADVERTS + "?sessionId=" + User.getMemberId()).getIntValue("resultCode"));

        User.setPasw("654321"); // the stored password no longer holds
        assertEquals(LoginActivity.class.getName(), started(welcome()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Phone + password through the login screen land on the main screen, logged in. */
    @Test
    public void loginLandsOnMain() {
        LoginActivity login = Host.launch(LoginActivity.class);
        Host.type(login, R.id.et_login_phone, Host.PHONE);
        Host.type(login, R.id.et_login_password, Host.PASSWORD);
        Host.tap(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertTrue(User.isLogin());
        assertEquals(2, User.getStudentList().size());
    }

    /** Four tabs, the chosen child, the advert carousel and the entry to the notices. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, as on a phone
    public void mainShowsTabsChildAdvertsAndNotices() {
        MainActivity main = (MainActivity) Host.follow(Host.login());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        Host.waitFor(() -> pager.getAdapter() != null);
        int[] tabs = {R.id.btn_tab_baby, R.id.btn_tab_kindergarten, R.id.btn_tab_book, R.id.btn_tab_me};
        List<Class<?>> shown = new ArrayList<>();
        for (int tab : tabs) {
            Host.tap(main, tab);
            shown.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
        }
        assertEquals(Arrays.asList(BabyFragment.class, KindergartenFragment.class, BookFragment.class, MeFragment.class), shown);

        Fragment baby = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(Arrays.asList(Const.SERVER + "/images/orange.png", Const.SERVER + "/images/green.png",
                Const.SERVER + "/images/blue.png"), baby.getArguments().getStringArrayList("ad_img"));
        Host.waitFor(() -> main.findViewById(R.id.ad_view) != null);
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0);
        assertEquals(3, ads.getAdapter().getCount());
        Host.waitFor(() -> ((SimpleDraweeView) ads.getChildAt(0)).getHierarchy().hasImage()); // the picture decoded and set

        Button child = (Button) main.findViewById(R.id.btn_choose_child);
        assertEquals("张豆豆", child.getText().toString());
        Host.tap(main, R.id.btn_choose_child);
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_child);
        list.performItemClick(null, 1, 1);
        assertEquals("张朵朵", child.getText().toString());
        assertEquals("2002", User.Student.getStudentId());

        Host.tap(main, R.id.btn_notify);
        assertEquals(NotifyListActivity.class.getName(), started(main));
    }

    /** Rule: the child chosen stays chosen when the main screen is built again; a parent with no child gets none. */
    @Test
    public void chosenChildStaysWithTheNextMainScreen() {
        MainActivity main = (MainActivity) Host.follow(Host.login());
        Host.tap(main, R.id.btn_choose_child);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_child)).performItemClick(null, 1, 1);
        MainActivity again = Host.launch(MainActivity.class);
        assertEquals("张朵朵", ((Button) again.findViewById(R.id.btn_choose_child)).getText().toString());
        assertEquals("2002", User.Student.getStudentId());

        User.setStudentList(new ArrayList<>()); // as a login whose studentList is empty stores it
        new ChooseStudentPopup(again);
    }

    /** Empty fields are refused before any request; a wrong password shows the server's message. */
    @Test
    public void loginRefused() {
        LoginActivity login = Host.launch(LoginActivity.class);
        for (String[] f : new String[][]{{"", Host.PASSWORD}, {Host.PHONE, ""}}) {
            Host.type(login, R.id.et_login_phone, f[0]);
            Host.type(login, R.id.et_login_password, f[1]);
            Host.tap(login, R.id.btn_login);
            assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog()); // no request: it would show the progress first

        Host.type(login, R.id.et_login_phone, Host.PHONE);
        Host.type(login, R.id.et_login_password, "654321");
        Host.tap(login, R.id.btn_login);
        assertNotNull(ShadowDialog.getLatestDialog());
        Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(User.isLogin());
    }

    /** Log-out as PersonalInfoActivity does it (logOut, restart): the launcher then asks for a login. */
    @Test
    public void logOutClearsTheLogin() {
        Host.login();
        drain();
        User.logOut();
        RaltaDexApplication.getInstance().restart();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(User.isLogin());
        assertNull(User.getMemberId());
        assertTrue(User.getStudentList().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(Host.launch(WelcomeActivity.class, restart)));
    }

    private Activity welcome() {
        drain();
        return Host.launch(WelcomeActivity.class);
    }

    /** Forgets the screens started so far (the started-activity queue is the app's, not the activity's). */
    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** The class of the next screen the activity starts, letting the main looper's clock run (splash delay). */
    private static String started(Activity a) {
        Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}
