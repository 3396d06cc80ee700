// Stand-in for android.colin.mediacontroller.Log: logging that passes to android.util.Log and
// accepts a null message.
package android.colin.mediacontroller;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
