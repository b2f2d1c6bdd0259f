/*
 * A process-wide singleton that holds a set of LifeCycleListener objects and calls onDestroy on
 * each of them when notifyDestroy runs, logging how long the loop took. Every method synchronizes
 * on the single instance. The set is a HashSet, so the call order is unspecified, and duplicates
 * follow the listeners' equals. notifyDestroy does not empty the set, so clear must be called to
 * drop registrations.
 */
package com.qihoo.gamecenter.sdk.common;

import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

import java.util.HashSet;

public class SdkLifeCycleListenerManager {
	private static final String TAG = "SDKLifeCycleListenerManager";
	private HashSet<LifeCycleListener> listeners = new HashSet();
	private static SdkLifeCycleListenerManager instance = new SdkLifeCycleListenerManager();

	private SdkLifeCycleListenerManager() {
	}

	public static SdkLifeCycleListenerManager getInstance() {
		return instance;
	}

	public synchronized void clear() {
		listeners.clear();
	}

	public interface LifeCycleListener {
		public abstract void onDestroy();
	}

	public synchronized void notifyDestroy() {
		LogUtils.d(TAG, "notifyDestroy Entry!");
		long start = System.currentTimeMillis();
		for (LifeCycleListener listener : listeners) {
			if (listener != null) {
				listener.onDestroy();
			}
		}
		LogUtils.d(TAG, "notifyDestroy cost ",
				System.currentTimeMillis() - start);
	}

	public synchronized void register(LifeCycleListener lifeCycleListener) {
		if (lifeCycleListener == null) {
			return;
		}
		// contains uses the listener's equals and hashCode, so an equal listener is kept only
		// once.
		if (!listeners.contains(lifeCycleListener)) {
			listeners.add(lifeCycleListener);
		}
	}

	public synchronized void unregister(LifeCycleListener lifeCycleListener) {
		if (lifeCycleListener == null) {
			return;
		}
		listeners.remove(lifeCycleListener);
	}
}
