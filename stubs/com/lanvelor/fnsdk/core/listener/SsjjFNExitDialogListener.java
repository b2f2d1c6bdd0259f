/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * told whether the user chose to exit in the exit dialog.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
