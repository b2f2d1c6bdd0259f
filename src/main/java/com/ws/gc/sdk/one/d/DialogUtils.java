/*
 * Shows an indeterminate progress dialog that the user can cancel with the back key, and returns
 * it so the caller can dismiss it later; the context should be an activity, such as
 * OneSdkCore.getContext().
 */
package com.ws.gc.sdk.one.d;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Shows a cancelable, indeterminate progress dialog; cancelling it calls cancelListener.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message,
                                                    DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, true, true, cancelListener);
    }
}
