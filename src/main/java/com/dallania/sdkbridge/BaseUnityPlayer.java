/*
 * A UnityPlayer subclass that only passes the context on, so the activity has a type of its own to
 * create.
 */
package com.dallania.sdkbridge;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity player that BasePlayerActivity shows.
 */
public class BaseUnityPlayer extends UnityPlayer {
	public BaseUnityPlayer(Context context) {
		super(context);
	}
}
