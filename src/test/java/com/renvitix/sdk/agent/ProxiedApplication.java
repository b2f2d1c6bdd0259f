/*
 * A module application that records every proxy lifecycle callback it receives. The constructor
 * stores itself in the static last, so a test can reach the instance the bridge created. Each
 * callback appends a tag to calls, and trim includes its level, so a test can check both which
 * callbacks came and their order.
 */
package com.renvitix.sdk.agent;

import android.content.Context;
import android.content.res.Configuration;

import com.dallania.sdkbridge.CustomApplication;
import com.dallania.sdkbridge.IApplicationListener;

import java.util.ArrayList;
import java.util.List;

/** A module application in the agents' package: it records the lifecycle it is handed. */
@CustomApplication
public class ProxiedApplication implements IApplicationListener {
	/**
	 * Static and overwritten by each new instance, so it always holds the most recently built one.
	 */
	public static ProxiedApplication last;
	public final List<String> calls = new ArrayList<>();

	public ProxiedApplication() {
		last = this;
	}

	public void onProxyAttachBaseContext(Context base) { calls.add("attach"); }

	public void onProxyCreate(Context context) { calls.add("create"); }

	public void onProxyTerminate() { calls.add("terminate"); }

	public void onProxyConfigurationChanged(Configuration newConfig) { calls.add("configuration"); }

	public void onProxyLowMemory() { calls.add("lowMemory"); }

	public void onProxyTrimMemory(int level) { calls.add("trim " + level); }
}
