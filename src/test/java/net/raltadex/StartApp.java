package net.raltadex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import net.raltadex.ui.activity.WelcomeActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric the way a user does - launcher, login screen,
 * the phone and password typed and "log in" tapped, then the main screen - with the replacement
 * backend on this machine. Writes target/screens/N-Screen.png and prints the texts of each screen.
 * mvn test -Dtest=StartApp -Dphone=... -Dpassword=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int count;

    @Test
    public void start() throws Exception {
        Activity welcome = Host.launch(WelcomeActivity.class);
        show(welcome);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity login = Host.follow(welcome);
        show(login);
        Host.type(login, R.id.et_login_phone, System.getProperty("phone", Host.PHONE));
        Host.type(login, R.id.et_login_password, System.getProperty("password", Host.PASSWORD));
        Host.tap(login, R.id.btn_login);
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        if (shadowOf(login).peekNextStartedActivity() == null) {
            System.out.println("log-in refused: " + ShadowToast.getTextOfLatestToast());
            show(login);
            return;
        }
        Activity main = Host.follow(login);
        show(main);
    }

    private void show(Activity a) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Host.waitFor(() -> true);
        }
        View v = a.getWindow().getDecorView();
        String name = (++count) + "-" + a.getClass().getSimpleName();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        // the first draw starts Fresco's fade-in of loaded pictures; the second shows them as the user does
        v.draw(new Canvas(b));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        v.draw(new Canvas(b));
        new java.io.File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder texts = new StringBuilder();
        collect(v, texts);
        System.out.println("== " + name + " (target/screens/" + name + ".png)" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
