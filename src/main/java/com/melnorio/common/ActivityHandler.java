/*
 * Handles main-thread messages for a BaseActivity by what code: 0 toasts msg.obj as a String, 1
 * clears the activity's paying flag, and 2 calls PUPlatform.payFinish. Other codes are ignored.
 */
package com.melnorio.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.melnorio.sdk.payui.PUPlatform;

class ActivityHandler extends Handler {
	
	final BaseActivity activity;

	ActivityHandler(BaseActivity a,Looper loop) {
		super(loop);
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String text = (String) msg.obj;
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			if (activity.paying) {
				activity.paying = false;
			}
			break;
		case 2:
			PUPlatform.getInstance().payFinish();
			break;
		default:
			break;
		}
	}

}
