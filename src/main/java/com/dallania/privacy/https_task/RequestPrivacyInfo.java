/*
 * Runs a one-shot HTTP GET on a new thread and hands the body, or "" on any failure, to
 * onPostExecute on the main looper. A subclass overrides onPostExecute to use the result, because
 * the base version does nothing. Each startRequestPrivacyTask call starts its own thread, so
 * overlapping calls deliver their results in the order they finish.
 */
package com.dallania.privacy.https_task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL on a background thread and hands the body to onPostExecute on the main thread.
 * Any failure (bad URL, no connection, a status other than 200) hands on "".
 */
public class RequestPrivacyInfo {
    private static final int TIMEOUT_MS = 10000;

    public void startRequestPrivacyTask(Context context, final String url) {
        // The handler is bound to the main looper, not to the caller's looper, so the result lands
        // on the UI thread whichever thread starts the task.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // request catches every exception and returns "", so the post below always
                // happens.
                final String result = request(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the main thread. An empty string stands for failure, so an empty body with status
     * 200 looks the same as an error.
     */
    protected void onPostExecute(String result) {
    }

    private static String request(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request; any status other than 200, e.g. 404 or 500,
            // returns "" without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // The finally block runs on every path, the early return included, so the connection
            // is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
