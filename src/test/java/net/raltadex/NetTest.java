/*
 * Exercises the app's networking against a live server from Robolectric, through an activity
 * launched by Host and awaited with Host.waitFor. BaseActivity.volleyGet has three outcomes: a
 * bean on resultCode 1, a VolleyError carrying the server's refusal text, and a VolleyError plus
 * the network-exception toast when nothing answers. The tests also check that the sessionId makes
 * the server accept a request, and that the returned beans serialize. The private volleyGet turns
 * the callback into a return value, and get sends a bare HttpURLConnection GET to read the
 * server's state from outside the app.
 */
package net.raltadex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.raltadex.bean.AdvertBean;
import net.raltadex.bean.BaseBean;
import net.raltadex.bean.ContactsBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.activity.BaseActivity;
import net.raltadex.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The network rules: volleyGet's three outcomes and the session carried by every request. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    /** Success only on resultCode 1; a refusal toasts the server's message; a network failure toasts and errs. */
    @Test
    public void volleyGetSplitsSuccessRefusalAndNetworkError() throws Exception {
        Host.login();
        BaseActivity a = Host.launch(LoginActivity.class);
        // The count is taken before the call so the next assertion proves a successful response
        // adds no toast at all.
        int toasts = ShadowToast.shownToastCount();
        Object got = volleyGet(a, Const.URL.FACEGETADVERTS, null, AdvertBean.class);
        assertEquals(3, ((AdvertBean) got).getRoot().size());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Kindergarten 999 makes the server refuse; the refusal's message comes back both as the
        // VolleyError's message and as the latest toast text.
        got = volleyGet(a, Const.URL.GET_KINDERGARTEN_LIST, Collections.singletonMap("kindergarten_id", "999"), BaseBean.class);
        assertEquals("没有这个幼儿园", ((VolleyError) got).getMessage());
        assertEquals("没有这个幼儿园", ShadowToast.getTextOfLatestToast());

        int port;
        // Port 0 lets the OS pick a free port on loopback, and closing the socket at once leaves
        // that port with no listener, so the request below is refused at connection time.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        // The path copies the real endpoint's, so only the missing listener separates this call
        // from the first one.
        got = volleyGet(a, "http://127.0.0.1:" + port + "/Face_getAdverts.do", null, AdvertBean.class);
        assertTrue(got instanceof VolleyError);
        assertEquals(a.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
    }

    /** sessionId goes in the form (POST) and the query (volleyGet) and names the parent at the server. */
    @Test
    public void sessionGoesWithEveryRequest() throws Exception {
        // Before login the request has no valid session and the server answers resultCode -1.
        assertEquals(-1, get(Const.URL.FACEGETADVERTS).getIntValue("resultCode"));
        Host.login();
        assertEquals(1, get(Const.URL.FACEGETADVERTS + "?sessionId=" + User.getMemberId()).getIntValue("resultCode"));

        BaseActivity a = Host.launch(LoginActivity.class);
        // A one-element array lets the anonymous listener and the error lambda store into a local;
        // whichever fires first fills it and ends the wait.
        final Object[] form = new Object[1];
        a.addRequest(new VolleyStringRequest(Request.Method.POST, Const.URL.FACEGETADVERTS, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                form[0] = json;
            }
        }, e -> form[0] = e));
        Host.waitFor(() -> form[0] != null);
        // If the error lambda fired instead, the cast throws ClassCastException and the test
        // fails.
        assertEquals(1, ((JSONObject) form[0]).getIntValue("resultCode"));

        // The nickname change is read back below through the login endpoint, whose root[0] is the
        // parent's row, so it proves the session named this parent.
        Object got = volleyGet(a, Const.URL.MOD_USER_INFO, Collections.singletonMap("parent_nickname", "豆豆妈妈"), BaseBean.class);
        assertTrue(got instanceof BaseBean);
        JSONObject parent = get(Const.URL.USER_LOGIN + "?roleType=1&phone_number=" + Host.PHONE + "&login_password="
                + Host.PASSWORD).getJSONArray("root").getJSONObject(0);
        assertEquals("豆豆妈妈", parent.getString("parent_nickname"));
    }

    /** The beans that say Serializable serialize with their rows, as when handed from screen to screen. */
    @Test
    public void serializableBeansSerializeWithTheirRows() throws Exception {
        Host.login();
        BaseActivity a = Host.launch(LoginActivity.class);
        AdvertBean adverts = (AdvertBean) volleyGet(a, Const.URL.FACEGETADVERTS, null, AdvertBean.class);
        ContactsBean contacts = (ContactsBean) volleyGet(a, Const.URL.TEACHER_ADDR_BOOK,
                Collections.singletonMap("student_id", User.Student.getStudentId()), ContactsBean.class);
        assertEquals(2, contacts.getRoot().size()); // 张豆豆's class
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(Arrays.asList(adverts, contacts));
    }

    /** The bean given to success, or the error given to error. */
    private static <T extends BaseBean> Object volleyGet(BaseActivity a, String url, Map<String, String> params, Class<T> cls) {
        final Object[] got = new Object[1];
        a.volleyGet(url, params, cls, new RequestCallBack<T>() {
            @Override
            public void success(T bean) {
                got[0] = bean;
            }

            @Override
            public void error(VolleyError error) {
                got[0] = error;
            }
        });
        // Either callback fills got[0], so the wait ends on success or error alike.
        Host.waitFor(() -> got[0] != null);
        // The result is returned as Object so callers test it with instanceof or cast it to the
        // bean or VolleyError they expect.
        return got[0];
    }

    /** A plain HTTP GET, as a browser would send it. */
    static JSONObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream opens the connection, and for an HTTP error status it throws IOException
        // instead of returning the body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at end of stream and never 0 for a non-empty buffer, so > 0 ends the
            // loop exactly at the end.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return JSON.parseObject(out.toString("UTF-8"));
        } finally {
            // The try-with-resources closes the stream before this finally runs, so disconnect
            // always comes last.
            c.disconnect();
        }
    }
}
