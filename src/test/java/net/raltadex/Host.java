package net.raltadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.raltadex.raltadex.User;
import net.raltadex.ui.activity.LoginActivity;
import net.raltadex.ui.view.ChooseStudentPopup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of the tests: starts screens as their callers do, types, taps and waits. */
public class Host {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    /**
     * Runs the main looper (Volley delivers there) until the condition holds, at most 15 s. The
     * looper's clock moves on with real time, so layout frames and posted delays run as on a phone.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the given one started last, launched with the intent it built. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view to tap", v);
        v.performClick();
    }

    /** Logs the seeded parent in through the login screen and chooses the first child, as MainActivity does. */
    public static LoginActivity login() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, PASSWORD);
        tap(login, R.id.btn_login);
        waitFor(User::isLogin);
        new ChooseStudentPopup(login);
        return login;
    }
}
