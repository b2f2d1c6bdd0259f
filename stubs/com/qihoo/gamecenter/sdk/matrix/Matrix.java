/*
 * Stand-in for the 360 game SDK (a sign-in and billing service that can't be had here).
 * setActivity tells its callback at once that init is done (2092) and keeps it with the activity;
 * callGame(code, data) hands that callback a code and its data, as the SDK's own screens (the float
 * window) call the game: a login there (257), a switch of account (258), a real-name result (2093)
 * (the user's part). execute and invokeActivity
 * answer their callback at once with the next answer queued by answer() for the intent's
 * "function_code" (the part of the user at the SDK's screens), and otherwise answer nothing,
 * except a pay (1025), which answers unpaid ({"error_code":1}) unless an answer was queued.
 * invokeActivity also starts ContainerActivity with the intent's extras (given a context), as the
 * SDK opens its screen. statEventInfo keeps each event (getStatEvents()). getAppKey reads the manifest's
 * meta-data QHOPENSDK_APPKEY. The rest only logs.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Matrix {
    private static final String TAG = "Matrix";
    /** What an unanswered pay screen gives: not paid. */
    public static final String UNPAID = "{\"error_code\":1,\"error_msg\":\"unpaid\"}";

    private static final Map<Integer, ArrayDeque<String>> answers = new HashMap<>();
    private static final List<Map<String, Object>> statEvents = new ArrayList<>();
    private static Activity gameActivity;
    private static CPCallBackMgr.MatrixCallBack gameCallback;

    /** Queues the user's answer to the next screen or call with this function code. */
    public static synchronized void answer(int functionCode, String data) {
        answers.computeIfAbsent(functionCode, k -> new ArrayDeque<>()).add(data);
    }

    /** The events statEventInfo got so far, oldest first. */
    public static synchronized List<Map<String, Object>> getStatEvents() {
        return new ArrayList<>(statEvents);
    }

    /** The user, in the SDK's own screens, makes the SDK call the game with this code and data. */
    public static void callGame(int functionCode, String data) {
        Log.i(TAG, "the SDK's screen calls the game: " + functionCode + " " + data);
        if (gameCallback != null) {
            gameCallback.execute(gameActivity, functionCode, data);
        }
    }

    /** Forgets queued answers, kept events and the game's callback. */
    public static synchronized void reset() {
        answers.clear();
        statEvents.clear();
        gameActivity = null;
        gameCallback = null;
    }

    private static synchronized String takeAnswer(int functionCode) {
        ArrayDeque<String> queue = answers.get(functionCode);
        String data = queue == null ? null : queue.poll();
        if (data == null && functionCode == 1025) {
            data = UNPAID;
        }
        return data;
    }

    public static void initInApplication(Context context) {
        Log.i(TAG, "initInApplication");
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        Log.i(TAG, "setActivity, init done");
        gameActivity = activity;
        gameCallback = callBack;
        if (callBack != null) {
            callBack.execute(activity, 2092, "");
        }
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        deliver(intent, callback);
    }

    /**
     * Unlike the 360 SDK, whose screen calls back only after the user acts there, the callback
     * here runs on the caller's thread before this method returns, even while the started
     * ContainerActivity is still opening.
     */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        if (context != null) {
            Intent screen = new Intent(context, ContainerActivity.class);
            screen.putExtras(intent);
            if (!(context instanceof Activity)) {
                screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(screen);
        }
        deliver(intent, callback);
    }

    private static void deliver(Intent intent, IDispatcherCallback callback) {
        int functionCode = intent.getIntExtra("function_code", 0);
        String data = takeAnswer(functionCode);
        Log.i(TAG, "function " + functionCode + " answers " + data);
        if (data != null && callback != null) {
            callback.onFinished(data);
        }
    }

    public static void statEventInfo(Context context, Map<String, ?> event) {
        Log.i(TAG, "statEventInfo " + event);
        synchronized (Matrix.class) {
            statEvents.add(new HashMap<String, Object>(event));
        }
    }

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("QHOPENSDK_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceInfo(Context context) {
        return "{}";
    }

    public static String getVersionName(Context context) {
        return "1.0";
    }

    public static String getVersionCode(Context context) {
        return "1";
    }

    public static void setFloatWindowPosition(int position) {
        Log.i(TAG, "setFloatWindowPosition " + position);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void destroy(Activity activity) {
        Log.i(TAG, "destroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }
}
