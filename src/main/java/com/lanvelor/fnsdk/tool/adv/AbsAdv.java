/*
 * The abstract base for one ad network, named at construction. Subclasses implement init and
 * release around the three ad calls, and each call receives the params and the listener that
 * FNAdvAdapter.invoke passes on.
 */
package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * One ad network behind FNAdvAdapter: it loads and shows the ads that the fnadv_* functions name.
 */
public abstract class AbsAdv {
	protected final String name;

	protected AbsAdv(String name) {
		this.name = name;
	}

	public abstract void init(Activity activity);

	public abstract void release();

	public abstract void showVideoAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

	public abstract void hasLoadedVideo(Activity activity, SsjjFNParams params, SsjjFNListener listener);

	public abstract void showInterstitialAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);
}
