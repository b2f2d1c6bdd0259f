/*
 * An adapter-style base with empty bodies for the Activity callbacks, so an agent overrides only
 * the ones it needs and installs the instance as its lifeCycleCallback. The parameters match the
 * Activity methods of the same names.
 */
package com.dallania.sdkbridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * The activity callbacks that BasePlayerActivity forwards to an agent. Each does nothing unless
 * overridden.
 */
public abstract class LifeCycleCallback {
	public void onNewIntent(Intent intent) {}

	public void onDestroy() {}

	public void onPause() {}

	public void onResume() {}

	public void onStart() {}

	public void onRestart() {}

	public void onStop() {}

	/**
	 * grantResults lines up with permissions by index, and each entry is PERMISSION_GRANTED or
	 * PERMISSION_DENIED.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

	public void onConfigurationChanged(Configuration newConfig) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onWindowFocusChanged(boolean hasFocus) {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onBackPressed() {}

	public void onAttachedToWindow() {}

	public void onRestoreInstanceState(Bundle savedInstanceState) {}

	/**
	 * The result is ignored by BasePlayerActivity.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An override cannot consume a touch event through its return value.
		return false;
	}
}
