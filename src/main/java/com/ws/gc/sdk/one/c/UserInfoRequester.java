/*
 * Singleton that builds the user-info URL from serverUrl, the access token and the app key, sends
 * it through HttpClient, and parses the answer with UserInfo2.parseJson. Only the newest request
 * counts: mPending holds its HttpCallback, and an answer whose HttpCallback is no longer in
 * mPending is dropped. cancel clears mPending and answers the waiting callback with null, so each
 * callback is answered at most once.
 */
package com.ws.gc.sdk.one.c;

import android.content.Context;

import com.ws.gc.sdk.one.b.UserInfo2;

import java.net.URLEncoder;

/**
 * Asks the user-info server for the user of an access token:
 * GET {serverUrl}?access_token=...&amp;appkey=... answered as UserInfo2 reads it.
 */
public class UserInfoRequester {

    /**
     * The user-info server's address, a setting of the host (the game's own sign-in service).
     */
    public static String serverUrl = "";

    private static UserInfoRequester sInstance = null;

    private HttpCallback mPending = null;                           //正在等待的请求, cancel()后为null
    private UserInfoCallback mPendingCallback = null;               //正在等待的请求的回调

    public static synchronized UserInfoRequester getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoRequester();
        }
        return sInstance;
    }

    /**
     * The callback gets the user, or null when the request or its answer fails or it is cancelled. A newer request
     * replaces a pending one, whose answer is dropped.
     */
    public void request(Context context, String accessToken, String appKey, final UserInfoCallback callback) {
        String url;
        try {
            // Both values are URL-encoded as UTF-8; a null app key is sent as empty, while a null
            // token makes encode throw, and the request then goes to serverUrl with no query.
            url = serverUrl + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                    + "&appkey=" + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8");
        } catch (Exception e) {
            url = serverUrl;
        }
        HttpCallback pending = new HttpCallback() {
            @Override
            public void onResponse(String httpResponse) {
                synchronized (UserInfoRequester.this) {
                    // Identity check under the same monitor that request and cancel use: a
                    // replaced or cancelled request finds another callback or null here and
                    // returns without answering.
                    if (mPending != this) {
                        return;
                    }
                    mPending = null;
                }
                // Runs outside the lock; the null body of a failed GET parses to a null user.
                callback.onResult(UserInfo2.parseJson(httpResponse));
            }
        };
        synchronized (this) {
            mPending = pending;
            mPendingCallback = callback;
        }
        HttpClient.getInstance().get(context, url, pending);
    }

    /** Drops the answer of the pending request, if any, and answers its callback with no user. */
    public void cancel() {
        UserInfoCallback callback;
        synchronized (this) {
            // Only a request that is still pending is answered, so cancelling twice, or after the
            // answer arrived, calls nothing.
            callback = mPending == null ? null : mPendingCallback;
            mPending = null;
        }
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
