/*
 * A plain Dialog with no title bar that shows the privacy_dialog layout; the caller sets the texts
 * and the button listeners.
 */
package com.dallania.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dallania.privacyagent.R;

/**
 * The privacy gate's dialog: a title (tv_note), a scrolling text (tv_privacy_tips) and two
 * buttons (btn_exit, btn_enter). The caller fills in the texts and listeners.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // This must come before setContentView; Android throws an AndroidRuntimeException if a
        // window feature is requested after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_dialog);
    }
}
