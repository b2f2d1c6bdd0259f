/*
 * Tracks how long the game stays in the foreground and how long the float window stays open,
 * keeping the totals in shared preferences so that the next startRecord can report the previous
 * session as one stat event. startRecord reports and then resets the stored totals, and starts a
 * self-rescheduling poll on a main-looper handler. Each poll tick adds seconds while the app's own
 * process is in the foreground. onFloatWindowOpen and onFloatWindowClose bracket one window visit
 * through the static sdkOpenTime and add its count and seconds to the stored totals. stop sets the
 * shared flag that ends the poll at its next tick and makes the window callbacks do nothing until
 * startRecord clears it.
 */
package com.qihoo.gamecenter.sdk.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.stat.StatKeyPrefix;
import com.qihoo.gamecenter.sdk.common.stat.StatKeys;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;
import com.qihoo.gamecenter.sdk.common.utils.SharedPrefsUtils;

import java.util.HashMap;
import java.util.List;

public class PlayTimeTracker {
	public static final String TAG = "PlayTimeUtils";
	private static final String PREF_NAME = "gamecenter_sdk_plugin_pre";
	public final static String KEY_QID = "gamecenter_sdk_plugin_key_qid";
	public static final String KEY_PLAY_GAME_TIME = "play_game_time_key";
	public static final String KEY_OPEN_SDK_TIME = "open_sdk_time_key";
	public static final String KEY_OPEN_SDK_COUNT = "open_sdk_ctns_key";
	public static final String KEY_PLAY_GAME_START_TIME = "play_game_start_time";
	/**
	 * Upper bound in milliseconds for the poll delay. Delays grow 2000, 3000, 4000, 5000 and then
	 * stay at 5000.
	 */
	public static final int MAX_INTERVAL = 5000;
	// 记录浮窗打开时间
	private static long sdkOpenTime;
	/**
	 * Shared by the poll and both window callbacks. Only startRecord clears it and only stop sets
	 * it.
	 */
	private static boolean stopped;
	/**
	 * Ticks run on the main thread because the handler is bound to the main looper. Null messages
	 * are ignored.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			super.handleMessage(msg);
		}
	};
	
	public static void startRecord(final Activity activity) {
		if (activity == null || handler == null) {
			return;
		}
		try {
			stopped = false;
			long playGameTime = SharedPrefsUtils.getLong(activity, KEY_PLAY_GAME_TIME, 0L);
			long openSdkTime = SharedPrefsUtils.getLong(activity, KEY_OPEN_SDK_TIME, 0L);
			// Negative stored values are treated as 0 before they are compared or reported.
			playGameTime = playGameTime >= 0 ? playGameTime : 0;
			openSdkTime = openSdkTime >= 0 ? openSdkTime : 0;
			// Nothing is reported when the last session logged no play time. Example: play 120 and
			// open 30 give playtime, opensdktime, playstarttime, an optional playqid and, with
			// count 2, opensdkctns=2. Play 20 and open 25 give only opensdkctns, if the count is
			// above 0.
			if (playGameTime > 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				String qid = null;
				if (playGameTime > openSdkTime) {
					map.put(StatKeyPrefix.get() + "playtime", "" + playGameTime);
					map.put(StatKeyPrefix.get() + "opensdktime", "" + openSdkTime);
					map.put("playstarttime", ""
							+ SharedPrefsUtils.getLong(activity, KEY_PLAY_GAME_START_TIME, 0L));
					// The qid comes from the PREF_NAME file, while every other key here uses the
					// overloads that take no file name.
					qid = SharedPrefsUtils.getString(activity, KEY_QID, "", PREF_NAME);
					if (!TextUtils.isEmpty(qid)) {
						map.put("playqid", qid);
					}
				}
				int sdkOpenCount = SharedPrefsUtils.getInt(activity, KEY_OPEN_SDK_COUNT, 0);
				if (sdkOpenCount > 0) {
					map.put("opensdkctns", "" + sdkOpenCount);
				}
				// The event is sent only if at least one entry was added.
				if (map.size() > 0) {
					StatReporter.onEvent(activity, StatKeys.PLAY_TIME_EVENT, map);
					LogUtils.d(TAG, "qid: " + qid + "，上次游戏时长为：" + playGameTime
							+ "s，上次展示SDK时长为：" + openSdkTime + "s，打开SDK次数："
							+ sdkOpenCount + "，map长度：" + map.size());
				}
			}
			// 重置上次累计时长
			playTime = 0;
			// The totals reset before the first tick, so this session counts from 0 and the
			// reported play time is not reported again.
			SharedPrefsUtils.putLong(activity, KEY_PLAY_GAME_TIME, 0L);
			sdkOpenTime = 0;
			SharedPrefsUtils.putLong(activity, KEY_OPEN_SDK_TIME, 0L);
			// 设置这次游戏开始时间
			SharedPrefsUtils.putLong(activity, KEY_PLAY_GAME_START_TIME,
					System.currentTimeMillis());
			// 重置提示SDK打开次数
			SharedPrefsUtils.putInt(activity, KEY_OPEN_SDK_COUNT, 0);
			
			// 开始游戏时长定时器
			// A tick still pending from an earlier start is dropped, so one chain runs.
			handler.removeCallbacksAndMessages(null);
			// The first tick runs at once, on the caller's thread. Later ticks come from the
			// handler.
			recordPlayTime(activity);
		} catch (Exception e) {
		}
	}

	/**
	 * Static and not reset by startRecord, so a restarted session keeps the delay the previous
	 * chain reached.
	 */
	private static int interval;
	/**
	 * Seconds of foreground play in this session. Each active tick copies it to
	 * KEY_PLAY_GAME_TIME.
	 */
	private static long playTime;

	/**
	 * Each tick credits the seconds of the delay it just waited and then posts the next tick with
	 * a longer delay. The chain ends only when stopped is seen.
	 */
	private static void recordPlayTime(final Activity activity) {
		if (activity == null || handler == null) {
			return;
		}
		if (stopped) {
			return;
		}
		try {
			// Lifts the starting 0 to 1000, so the synchronous first tick adds 1 s.
			if (interval < 1000) {
				interval = 1000;
			}
			boolean isActive = isGameForeground(activity);
			if (isActive) {
				// Integer division. A tick that waited 3000 ms adds 3.
				playTime += (interval / 1000);
				SharedPrefsUtils.putLong(activity, KEY_PLAY_GAME_TIME, playTime);
				LogUtils.d(TAG, "本次游戏累计时长：" + playTime + "s");
			} else {
				LogUtils.d(TAG, "游戏没有被激活，本次游戏累计时长：" + playTime + "s");
			}
			// 轮询间隔逐次增加 1 秒，最长 5 秒
			interval += 1000;
			if (interval > MAX_INTERVAL)
				interval = MAX_INTERVAL;
			// The runnable holds the activity until the chain ends.
			handler.postDelayed(new Runnable() {
				public void run() {
					recordPlayTime(activity);
				}
			}, interval);
		} catch (Exception e) {
		}
	}

	/**
	 * True only when some running process has IMPORTANCE_FOREGROUND and a name equal to the
	 * package name. An empty list, a null list or any exception gives false.
	 */
	private static boolean isGameForeground(Activity activity) {
		if (activity == null)
			return false;
		try {

			String packagename = activity.getApplicationContext()
					.getPackageName();
			ActivityManager am = (ActivityManager) activity
					.getApplicationContext().getSystemService(
							Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> list = am.getRunningAppProcesses();

			if (list.size() == 0) {
				LogUtils.d(TAG, "系统中居然没有游戏信息");
				return false;
			}
			for (RunningAppProcessInfo processInfo : list) {
				if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& processInfo.processName.equals(packagename)) {
					LogUtils.d(TAG, "正在玩儿游戏，游戏被激活："
							+ Integer.toString(processInfo.importance) + " "
							+ processInfo.processName);
					return true;
				}
			}
			LogUtils.d(TAG, "游戏没有被激活，可能在后台");
			return false;
		} catch (Exception e) {
			LogUtils.d(TAG, "游戏没有被激活，发生异常：" + e.toString());
		}
		return false;
	}

	/**
	 * Pending callbacks are not removed. The next tick sees the flag and returns without
	 * rescheduling.
	 */
	public static void stop() {
		stopped = true;
	}

	public static void onFloatWindowClose(Context context) {
		if (context == null || stopped || sdkOpenTime <= 0) {
			return;
		}
		try {
			// Partial seconds round down, and then 1 is added. Open at 1000 ms and close at 3500
			// ms gives 2 + 1 = 3 s. A clock that moves back 1.5 s gives -1 + 1 = 0, which is
			// skipped.
			long duration = ((System.currentTimeMillis() - sdkOpenTime) / 1000) + 1;
			if (duration <= 0) {
				return;
			}
			long openSdkTime = SharedPrefsUtils.getLong(context, KEY_OPEN_SDK_TIME, 0L);
			openSdkTime += duration;
			LogUtils.d(TAG, "浮窗关闭，当前浮窗打开时间为：" + duration + "s，之前打开浮窗累计时长为："
					+ (openSdkTime - duration) + "s，总时长为：" + openSdkTime
					+ "s");
			SharedPrefsUtils.putLong(context, KEY_OPEN_SDK_TIME, openSdkTime);
			// Clearing the start makes a second close without an open do nothing.
			sdkOpenTime = 0;
		} catch (Exception e) {
		}
	}

	public static void onFloatWindowOpen(Context context) {
		// Cleared first, so an open while stopped leaves no stale start for a later close.
		sdkOpenTime = 0;
		if (stopped || context == null) {
			return;
		}
		try {
			sdkOpenTime = System.currentTimeMillis();
		} catch (Exception e) {
		}
		try {
			// The count rises on every open, even if the previous open was never closed. In that
			// case the new start time replaces the old one.
			int times = SharedPrefsUtils.getInt(context, KEY_OPEN_SDK_COUNT, 0);
			times += 1;
			SharedPrefsUtils.putInt(context, KEY_OPEN_SDK_COUNT, times);
			LogUtils.d(TAG, "浮窗打开，当前浮窗为第 " + times + " 次打开");
		} catch (Exception e) {
		}
	}
	
	
}
