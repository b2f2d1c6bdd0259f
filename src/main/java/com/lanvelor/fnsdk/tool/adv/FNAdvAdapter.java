/*
 * Routes the fnadv_* calls to one AbsAdv. A subclass installs it with setAdv, init hands it the
 * activity, and invoke dispatches by exact function name. setAdv has to run before init, or the
 * network never receives init. The lifecycle methods are empty hooks for subclasses.
 */
package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;

/**
 * Base of an ad tool: init hands the activity to the AbsAdv set with setAdv and reports success;
 * invoke runs the fnadv_* functions on it.
 */
public class FNAdvAdapter {
	public static final String FUNC_showVideoAD = "fnadv_showVideoAD";
	public static final String FUNC_showInterstitialAD = "fnadv_showInterstitialAD";
	public static final String FUNC_hasLoadedVideo = "fnadv_hasLoadedVideo";

	private AbsAdv mAdv;

	protected void setAdv(AbsAdv adv) {
		mAdv = adv;
	}

	/**
	 * Returns true for the three known names even when no AbsAdv is set, so invoke can still
	 * return false for one of them.
	 */
	public boolean isSurportFunc(String funcName) {
		return isIn(funcName, FUNC_showVideoAD, FUNC_showInterstitialAD, FUNC_hasLoadedVideo);
	}

	protected boolean isIn(String funcName, String... funcNames) {
		for (String name : funcNames) {
			// Calling equals on the constant means a null funcName matches nothing instead of
			// throwing.
			if (name.equals(funcName)) {
				return true;
			}
		}
		return false;
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		if (mAdv != null) {
			mAdv.init(activity);
		}
		// Success is reported after mAdv.init returns, and also when no AbsAdv is set.
		if (listener != null) {
			listener.onSucceed();
		}
	}

	/**
	 * Returns false for a function it does not run, or when no ad network is set.
	 */
	public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
		// This check comes first, so a missing network gives false even for a supported name; e.g.
		// fnadv_showVideoAD before setAdv returns false.
		if (mAdv == null) {
			LogUtil.e("no adv for " + funcName);
			return false;
		}
		if (FUNC_showVideoAD.equals(funcName)) {
			mAdv.showVideoAD(activity, params, listener);
		} else if (FUNC_showInterstitialAD.equals(funcName)) {
			mAdv.showInterstitialAD(activity, params, listener);
		} else if (FUNC_hasLoadedVideo.equals(funcName)) {
			mAdv.hasLoadedVideo(activity, params, listener);
		} else {
			return false;
		}
		// true means only that the call was handed on, not that an ad was shown.
		return true;
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
