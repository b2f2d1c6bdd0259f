/*
 * Declares a controller contract whose methods copy the names and parameters of
 * android.app.Activity callbacks, each with a Control suffix, so one object can supply an
 * activity's lifecycle, menu, dialog, key, touch and window behaviour.
 * ActivityBridge.setActivityControl is where such an object is attached. The interface keeps no
 * state and sets no call order itself; any order comes from the Android lifecycle of the activity
 * that calls it.
 */
package com.qihoo.gamecenter.sdk.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * ClassName: ActivityControl <br/>
 * Description: Activity callbacks forwarded to a controller. <br/>
 */
public interface ActivityControl {
    void onTitleChangedControl(CharSequence title, int color);

    /**
     * As in Activity.onApplyThemeResource, first is true when the theme is applied for the first
     * time.
     */
    void onApplyThemeResourceControl(Resources.Theme theme, int resid, boolean first);

    void onCreateControl(Bundle savedInstanceState);

    void onRestoreInstanceStateControl(Bundle savedInstanceState);

    void onPostCreateControl(Bundle savedInstanceState);

    void onStartControl();

    void onRestartControl();

    void onPostResumeControl();

    void onNewIntentControl(Intent intent);

    void onSaveInstanceStateControl(Bundle outState);

    void onPauseControl();

    CharSequence onCreateDescriptionControl();

    void onStopControl();

    void onDestroyControl();

    void onLowMemoryControl();

    void onBackPressedControl();

    void onConfigurationChangedControl(Configuration newConfig);

    /**
     * The id is the dialog id as in Activity.onCreateDialog; onPrepareDialogControl later receives
     * the same id together with the dialog that was created.
     */
    Dialog onCreateDialogControl(int id);

    void onPrepareDialogControl(int id, Dialog dialog);

    void onContentChangedControl();

    boolean onCreateOptionsMenuControl(Menu menu);

    boolean onPreparePanelControl(int featureId, View view, Menu menu);

    boolean onCreateThumbnailControl(Bitmap outBitmap, Canvas canvas);

    View onCreatePanelViewControl(int featureId);

    boolean onCreatePanelMenuControl(int featureId, Menu menu);

    boolean onPrepareOptionsMenuControl(Menu menu);

    boolean onMenuItemSelectedControl(int featureId, MenuItem item);

    boolean onMenuOpenedControl(int featureId, Menu menu);

    void onPanelClosedControl(int featureId, Menu menu);

    boolean onSearchRequestedControl();

    boolean onOptionsItemSelectedControl(MenuItem item);

    void onOptionsMenuClosedControl(Menu menu);

    void onAttachedToWindowControl();

    /**
     * Mirrors the layout inflater factory hook of Activity, where returning null leaves view
     * creation to the default inflation.
     */
    View onCreateViewControl(String name, Context context,
                             AttributeSet attrs);

    void onDetachedFromWindowControl();

    void onCreateContextMenuControl(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo);

    boolean onContextItemSelectedControl(MenuItem item);

    void onContextMenuClosedControl(Menu menu);

    boolean onKeyDownControl(int keyCode, KeyEvent event);

    boolean onKeyLongPressControl(int keyCode, KeyEvent event);

    boolean onKeyUpControl(int keyCode, KeyEvent event);

    boolean onKeyMultipleControl(int keyCode, int repeatCount, KeyEvent event);

    void onWindowAttributesChangedControl(WindowManager.LayoutParams params);

    void onWindowFocusChangedControl(boolean hasFocus);

    /**
     * Like getRequestedOrientationControl and overridePendingTransitionControl, this mirrors an
     * Activity query or action method rather than a callback, so an implementation answers for the
     * activity instead of reacting to an event.
     */
    boolean hasWindowFocusControl();

    boolean dispatchKeyEventControl(KeyEvent event);

    boolean dispatchTouchEventControl(MotionEvent event);

    boolean onTouchEventControl(MotionEvent event);

    boolean onTrackballEventControl(MotionEvent event);

    void onUserInteractionControl();

    /**
     * Mirrors Activity.onRetainNonConfigurationInstance, whose return value is kept across a
     * configuration-change restart of the activity.
     */
    Object onRetainNonConfigurationInstanceControl();

    void onUserLeaveHintControl();

    /**
     * As in Activity.onActivityResult, requestCode matches the code used to start the activity
     * that produced the result, and resultCode is the value that activity set.
     */
    void onActivityResultControl(int requestCode, int resultCode, Intent data);

    void onChildTitleChangedControl(Activity childActivity, CharSequence title);

    int getRequestedOrientationControl();

    void overridePendingTransitionControl(int enterAnim, int exitAnim);
}
