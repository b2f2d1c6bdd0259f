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
    /**
     * Each method stands in for the Activity method of the same name without the "Control" suffix,
     * with the same parameters and return type. Here the parameters are the new title and its
     * color.
     */
    void onTitleChangedControl(CharSequence paramCharSequence, int color);

    void onApplyThemeResourceControl(Resources.Theme paramTheme, int paramInt, boolean paramBoolean);

    void onCreateControl(Bundle paramBundle);

    void onRestoreInstanceStateControl(Bundle paramBundle);

    void onPostCreateControl(Bundle paramBundle);

    void onStartControl();

    void onRestartControl();

    void onPostResumeControl();

    void onNewIntentControl(Intent paramIntent);

    void onSaveInstanceStateControl(Bundle paramBundle);

    void onPauseControl();

    CharSequence onCreateDescriptionControl();

    void onStopControl();

    void onDestroyControl();

    void onLowMemoryControl();

    void onBackPressedControl();

    void onConfigurationChangedControl(Configuration paramConfiguration);

    /**
     * The int is the dialog id, as passed to showDialog.
     */
    Dialog onCreateDialogControl(int paramInt);

    void onPrepareDialogControl(int paramInt, Dialog paramDialog);

    void onContentChangedControl();

    boolean onCreateOptionsMenuControl(Menu paramMenu);

    /**
     * The int is the panel's feature id; the same applies to the other panel and menu methods that
     * take an int.
     */
    boolean onPreparePanelControl(int paramInt, View paramView, Menu paramMenu);

    boolean onCreateThumbnailControl(Bitmap paramBitmap, Canvas paramCanvas);

    View onCreatePanelViewControl(int paramInt);

    boolean onCreatePanelMenuControl(int paramInt, Menu paramMenu);

    boolean onPrepareOptionsMenuControl(Menu paramMenu);

    boolean onMenuItemSelectedControl(int paramInt, MenuItem paramMenuItem);

    boolean onMenuOpenedControl(int paramInt, Menu paramMenu);

    void onPanelClosedControl(int paramInt, Menu paramMenu);

    boolean onSearchRequestedControl();

    boolean onOptionsItemSelectedControl(MenuItem paramMenuItem);

    void onOptionsMenuClosedControl(Menu paramMenu);

    void onAttachedToWindowControl();

    /**
     * Mirrors the inflater factory hook: returning null leaves the view to normal inflation.
     */
    View onCreateViewControl(String paramString, Context paramContext,
                             AttributeSet paramAttributeSet);

    void onDetachedFromWindowControl();

    void onCreateContextMenuControl(ContextMenu paramContextMenu, View paramView,
                                    ContextMenu.ContextMenuInfo paramContextMenuInfo);

    boolean onContextItemSelectedControl(MenuItem paramMenuItem);

    void onContextMenuClosedControl(Menu paramMenu);

    /**
     * The int is the key code. In onKeyMultipleControl the second int is the repeat count.
     */
    boolean onKeyDownControl(int paramInt, KeyEvent paramKeyEvent);

    boolean onKeyLongPressControl(int paramInt, KeyEvent paramKeyEvent);

    boolean onKeyUpControl(int paramInt, KeyEvent paramKeyEvent);

    boolean onKeyMultipleControl(int paramInt1, int paramInt2, KeyEvent paramKeyEvent);

    void onWindowAttributesChangedControl(WindowManager.LayoutParams paramLayoutParams);

    void onWindowFocusChangedControl(boolean paramBoolean);

    /**
     * hasWindowFocusControl, getRequestedOrientationControl and overridePendingTransitionControl
     * mirror Activity methods that callers invoke, not lifecycle callbacks.
     */
    boolean hasWindowFocusControl();

    boolean dispatchKeyEventControl(KeyEvent paramKeyEvent);

    boolean dispatchTouchEventControl(MotionEvent paramMotionEvent);

    boolean onTouchEventControl(MotionEvent paramMotionEvent);

    boolean onTrackballEventControl(MotionEvent paramMotionEvent);

    void onUserInteractionControl();

    Object onRetainNonConfigurationInstanceControl();

    void onUserLeaveHintControl();

    /**
     * Arguments are the request code, the result code and the result data.
     */
    void onActivityResultControl(int paramInt1, int paramInt2, Intent paramIntent);

    void onChildTitleChangedControl(Activity paramActivity, CharSequence paramCharSequence);

    int getRequestedOrientationControl();

    /**
     * Arguments are the enter and exit animation resource ids.
     */
    void overridePendingTransitionControl(int paramInt1, int paramInt2);
}
