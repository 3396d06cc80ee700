/*
 * Sends form fields and files to a server in one multipart POST and reports the server's
 * resultCode and raw reply. upload does all network I/O on the calling thread, so it must be
 * called off the main thread; only the report is posted back to the main thread. The shared
 * singleton holds a single listener, which upload reads once at its start.
 */
package net.raltadex.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

import net.raltadex.raltadex.HttpConst;

/**
 * 多文件上传（multipart/form-data POST，文件字段名 "file"），在调用线程上执行，
 * 结果在主线程交给 OnUploadProcessListener
 */
public class MultiFileUploadUtil {

    /**
     * Separates the parts of the body; the Content-Type header and every part marker must use this
     * same string.
     */
    private static final String BOUNDARY = "----RaltaDexUploadBoundary";
    private static final String LINE_END = "\r\n";

    private static MultiFileUploadUtil instance;

    private OnUploadProcessListener onUploadProcessListener;

    public static synchronized MultiFileUploadUtil getInstance() {
        if (instance == null) {
            instance = new MultiFileUploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    public void upload(String url, Map<String, String> params, LinkedList<File> files) {
        // Captured first so that a listener set while this upload runs does not receive this
        // upload's result.
        final OnUploadProcessListener listener = onUploadProcessListener;
        // Stays 0 when anything below throws, so 0 reaches the listener as a failure.
        int resultCode = 0;
        String body = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpConst.TIME_OUT);
            conn.setReadTimeout(HttpConst.TIME_OUT);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Session fields go in first and caller params are added on top, so a caller key with
            // the same name wins. A null params map throws here and ends as a failure.
            Map<String, String> all = new VolleyParams();
            all.putAll(params);
            for (Map.Entry<String, String> entry : all.entrySet()) {
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END).getBytes("UTF-8"));
            }
            // Each file part is its header, then the raw bytes copied in 8 KB chunks, then CRLF
            // before the next boundary.
            for (File file : files) {
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The trailing "--" marks the last part, as multipart/form-data requires.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // getInputStream throws for HTTP error statuses, so those end in the catch with code 0
            // and a null message.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            conn.disconnect();
            body = bytes.toString("UTF-8");
            // If the reply is not JSON, body is already set but code stays 0.
            resultCode = JSON.parseObject(body).getIntValue("resultCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int code = resultCode;
        final String message = body;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadDone(code, message);
                }
            }
        });
    }

    public interface OnUploadProcessListener {
        /**
         * @param responseCode 服务器的 resultCode：1 成功，-1 需重新登录，其它为失败
         * @param message      服务器应答的 JSON 原文（失败时可能为 null）
         */
        void onUploadDone(int responseCode, String message);
    }
}
