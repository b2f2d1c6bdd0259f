/*
 * Stand-in for Unity's UnityPlayerActivity (a game engine host that can't be had here):
 * a plain Activity holding the player; the subclass creates it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    /**
     * Unlike Unity's activity, this stub never creates it.
     */
    protected UnityPlayer mUnityPlayer;

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
