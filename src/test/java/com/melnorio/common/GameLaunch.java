package com.melnorio.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Launches the game as Android does, under Robolectric: MyApplication is made by the host from the
 * manifest, then BaseActivity, on a phone's device state; the main looper is run through start-up.
 */
class GameLaunch {

	static BaseActivity launch() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(app.getFilesDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);

		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// MiguPay's init runs 3 s after start-up; the location comes from the lookup thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (int i = 0; i < 300 && told("loc|") == null; i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The last message the game was told that starts with prefix, or null. */
	static String told(String prefix) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			String message = item.msg.substring(item.msg.indexOf(": ") + 2);
			if (message.startsWith(prefix)) {
				found = message;
			}
		}
		return found;
	}
}
