/*
 * Singleton bridge between the SDK and Unity: it takes the current activity from UnityPlayer,
 * offers one lazily made main-looper Handler, and turns every outcome into a JSON string that
 * UnityPlayer.UnitySendMessage delivers to the object and method given to setCallback. Results go
 * through reportSuccess or sendResult and failures through sendError, and all of them end in send,
 * so setCallback has to run before the first result. The callback names are plain fields with no
 * locking, while the handler is guarded by the instance monitor.
 */
package com.ws.gc.sdk.one;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.ws.gc.sdk.one.d.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The core the manager talks to: Unity's current activity, a main-thread handler, and the Unity
 * object and method that receive every result as one JSON message:
 * {"biz":"BIZ-1403","success":true,"data":{...}} or
 * {"biz":"BIZ-1100","success":false,"type":"JSON","code":"192002","errno":"","message":"..."}.
 */
public class OneSdkCore {

    private static final String TAG = "OneSdkCore";

    private static OneSdkCore sInstance = null;

    private Handler mHandler = null;
    private String mCallbackObject = null;                          //Unity侧接收结果的对象名
    private String mCallbackMethod = null;                          //Unity侧接收结果的方法名

    private OneSdkCore() {
    }

    /**
     * Synchronized so that two threads asking at the same time share one instance.
     */
    public static synchronized OneSdkCore getInstance() {
        if (sInstance == null) {
            sInstance = new OneSdkCore();
        }
        return sInstance;
    }

    /**
     * Makes the main-thread handler that runs Unity's calls; later calls keep the first one.
     */
    public synchronized void prepare() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Calls prepare first, so callers never get null; the monitor is reentrant, so the nested
     * synchronized call does not block.
     */
    public synchronized Handler getHandler() {
        prepare();
        return mHandler;
    }

    /**
     * Null until Unity has an activity, and getApplication and getContext then return null as
     * well.
     */
    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public Application getApplication() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplication();
    }

    /**
     * The activity itself, so that dialogs and screens opened with it show over the game.
     */
    public Context getContext() {
        return getActivity();
    }

    public void setCallback(String objectName, String methodName) {
        mCallbackObject = objectName;
        mCallbackMethod = methodName;
    }

    public void reportSuccess(String biz) {
        sendResult(biz, null);
    }

    /**
     * Sends a success; data that parses as a JSON object is sent as one, other text as a string.
     */
    public void sendResult(String biz, String data) {
        // Data such as {"uid":"7"} goes out as a nested object, while "ok" or array text such as
        // [1] fails the object parse and goes out as a string; null data leaves the data key out.
        JSONObject message = new JSONObject();
        try {
            // Putting a null value removes the key, so with a null biz the message has no biz at
            // all.
            message.put("biz", biz);
            message.put("success", true);
            if (data != null) {
                Object value = data;
                try {
                    value = new JSONObject(data);
                } catch (JSONException notAnObject) {
                }
                message.put("data", value);
            }
        } catch (JSONException e) {
            // Logged, not rethrown: the message is still sent with whatever was put before the
            // failure.
            Logger.error(TAG, "sendResult() " + e);
        }
        send(message);
    }

    public void sendError(String biz, String type, String code, String errno, String errorMessage) {
        JSONObject message = new JSONObject();
        try {
            // Each null argument becomes an empty string, so the Unity side always finds all six
            // keys.
            message.put("biz", biz == null ? "" : biz);
            message.put("success", false);
            message.put("type", type == null ? "" : type);
            message.put("code", code == null ? "" : code);
            message.put("errno", errno == null ? "" : errno);
            message.put("message", errorMessage == null ? "" : errorMessage);
        } catch (JSONException e) {
            Logger.error(TAG, "sendError() " + e);
        }
        send(message);
    }

    /**
     * Runs on the caller's thread; the log line appears only while Logger debug is on.
     */
    private void send(JSONObject message) {
        Logger.info(TAG, "to Unity " + mCallbackObject + "." + mCallbackMethod + ": " + message);
        UnityPlayer.UnitySendMessage(mCallbackObject, mCallbackMethod, message.toString());
    }
}
