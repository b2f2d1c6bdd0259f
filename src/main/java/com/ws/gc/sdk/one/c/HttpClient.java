/*
 * Singleton that runs each GET on a new background thread and posts the outcome to the given
 * context's main looper, so callbacks always run on the main thread. doGet does the blocking work:
 * it connects with 15-second connect and read timeouts, rejects statuses outside 2xx, and reads
 * the body as UTF-8, turning every failure into null instead of an exception.
 */
package com.ws.gc.sdk.one.c;

import android.content.Context;
import android.os.Handler;

import com.ws.gc.sdk.one.d.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests in the background; each answer is handed to its callback on the main thread.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * Applied separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 15000;

    private static HttpClient sInstance = null;

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    /**
     * The callback gets the body of a 2xx answer, or null for any other status or a failure.
     */
    public void get(Context context, final String url, final HttpCallback callback) {
        // Made on the calling thread from the context's main looper, because the worker thread has
        // no looper of its own.
        final Handler mainHandler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, where Android does not allow network access.
                final String body = doGet(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        }, TAG).start();
    }

    private String doGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                Logger.error(TAG, "GET " + url + " status=" + status);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; the bytes are collected whole before decoding, so
            // a multi-byte UTF-8 character split across two buffers still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, "GET " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early return for a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
