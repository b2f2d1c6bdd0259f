/*
 * Mirrors the Application lifecycle callbacks under onProxy names, so that each marked class gets
 * them without being an Application itself.
 */
package com.dallania.sdkbridge;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The application lifecycle that BasePlayerApplication hands on to each class marked with
 * CustomApplication.
 */
public interface IApplicationListener {
	void onProxyAttachBaseContext(Context base);

	void onProxyCreate(Context context);

	void onProxyTerminate();

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyLowMemory();

	/**
	 * level is the trim level the application receives in onTrimMemory.
	 */
	void onProxyTrimMemory(int level);
}
