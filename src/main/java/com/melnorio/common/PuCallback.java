/*
 * Turns PUPlatform UI results into "|"-separated strings and sends them to the SDKCallBack method
 * of Unity's CommonSDK_obj object. Result 0 sends "someui|over", result 2 sends a close message,
 * result 3 sends a pay or confirm message, and other results send nothing.
 */
package com.melnorio.common;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.melnorio.sdk.payui.PUPlatformCallback;

import java.util.Map;

class PuCallback implements PUPlatformCallback {

	final BaseActivity activity;

	PuCallback(BaseActivity ac) {
		this.activity = ac;
	}

	public void onResult(int result, Map map) {
		Log.i(BaseActivity.TAG, "pu:back:" + result);
		switch (result) {
		case 0:
			UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "someui|over");
			break;
		case 2:
			// Map values missing from the map are concatenated as "null".
			String closedUiid = (String) map.get("uiid");
			String closedWhereid = (String) map.get("whereid");
			String closedLevel = (String) map.get("level");
			UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "someui|close|" + closedUiid + "|" + closedWhereid + "|" + closedLevel);
			break;
		case 3:
			String event = (String) map.get("event");
			String whereid;
			String level;
			// A "pointpay" event ignores the map and uses the point, position and level last
			// stored on the activity, always ending with 7.
			if ("pointpay".equals(event)) {
				UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "someui|topay|" + activity.pointid + "|" + activity.position + "|" + activity.level + "|7");
			} else {
				whereid = (String) map.get("whereid");
				level = (String) map.get("level");
				if ("pay".equals(event)) {
					String pointId = (String) map.get("pointId");
					String type = (String) map.get("type");
					// For example, pointId "p1", whereid "w", level "3" and type "1" give
					// "someui|topay|p1|w|3|6". Any other type, including null, ends with 7.
					if ("1".equals(type)) {
						UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "someui|topay|" + pointId + "|" + whereid + "|" + level + "|6");
					} else {
						UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "someui|topay|" + pointId + "|" + whereid + "|" + level + "|7");
					}
				} else {
					// Any event other than "pointpay" or "pay", including a null event, is sent as
					// a confirm.
					String uiid = (String) map.get("uiid");
					UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "someui|confirm|" + uiid + "|" + whereid + "|" + level);
				}
			}
			break;
		default:
			break;
		}
	}
}
