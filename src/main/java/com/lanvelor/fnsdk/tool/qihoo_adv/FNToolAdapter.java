/*
 * Plugs AdvQihoo into the generic FNAdvAdapter. It adds two alias names that are rewritten to the
 * base video and interstitial functions before dispatch. All lifecycle and intent hooks are left
 * empty.
 */
package com.lanvelor.fnsdk.tool.qihoo_adv;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.tool.adv.FNAdvAdapter;

public class FNToolAdapter extends FNAdvAdapter {

	String FUNC_showMediaView = "qihooAdv_showMediaView";  // 别名方法，方便外部调用
	String FUNC_showInsertView = "qihooAdv_showInsertView";  // 别名方法，方便外部调用


	@Override
	public boolean isSurportFunc(String funcName) {
		// The two aliases are accepted along with the three base function names.
		return isIn(funcName, FUNC_showVideoAD, FUNC_showInterstitialAD, FUNC_hasLoadedVideo,
				FUNC_showMediaView, FUNC_showInsertView);
	}

	@Override
	public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
		// Aliases match without regard to case. Example: "QIHOOADV_SHOWMEDIAVIEW" becomes
		// FUNC_showVideoAD; any other name passes through unchanged.
		if (FUNC_showInsertView.equalsIgnoreCase(funcName)) {
			funcName = FUNC_showInterstitialAD;
		}
		else if (FUNC_showMediaView.equalsIgnoreCase(funcName)) {
			funcName = FUNC_showVideoAD;
		}

		return super.invoke(activity, funcName, params, listener);
	}

	@Override
	public void init(Activity activity, SsjjFNInitListener listener) {
		// A fresh AdvQihoo is created on each init call and set before the base init runs.
		setAdv(new AdvQihoo());

		super.init(activity, listener);
	}

	/**
	 * The lifecycle hooks below do nothing.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

    @Override
    public void onNewIntent(Intent intent) {
    }
}
