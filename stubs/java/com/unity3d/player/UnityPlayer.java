/*
 * Stand-in for the Unity engine's UnityPlayer: the game itself is not here, so a message sent to it
 * is only logged (tag "UnityPlayer").
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
