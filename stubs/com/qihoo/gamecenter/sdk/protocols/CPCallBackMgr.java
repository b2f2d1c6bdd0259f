/*
 * Stand-in for the 360 game SDK (a sign-in and billing service that can't be had here): the holder
 * of the callback through which the SDK tells the game about its own events.
 */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {

    /** Told of SDK events by function code, e.g. 2092 when init is done. */
    public interface MatrixCallBack {
        void execute(Context context, int functionCode, String data);
    }
}
