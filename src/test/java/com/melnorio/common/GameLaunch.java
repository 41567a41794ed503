package com.melnorio.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.melnorio.location.CityInfo;
import com.melnorio.sdk.payui.PUPlatform;
import com.melnorio.sdk.payui.SdkConstants;
import com.sdk.dataAnalyse.DataCache;
import com.sdk.dataAnalyse.FileStore;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Vector;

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
public class GameLaunch {

	/** A phone's device state, and a fresh process's. */
	public static void phone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(app.getFilesDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);

		// Robolectric keeps the classes' static state between tests: end what an earlier launch left.
		CityInfo.cityInfo = null;
		PUPlatform.getInstance().provinceId = PUPlatform.getInstance().city = "";
		// the push-config server's hidden default is never called: unless a test or the start points it at
		// its stand-in, it is a local port where nothing listens
		if (!SdkConstants.pushUrl.startsWith("http://127.0.0.1:")) {
			SdkConstants.pushUrl = "http://127.0.0.1:9/push";
		}
		stopAnalytics();
		Field queue = DataCache.class.getDeclaredField("records");
		queue.setAccessible(true);
		((Vector) queue.get(DataCache.getInstance())).clear();
	}

	/** Ends the analytics threads (they end when interrupted), as a process that stops ends them. */
	public static void stopAnalytics() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			String name = thread.getClass().getSimpleName();
			if (name.equals("UploadThread") || name.equals("SeedThread")) {
				thread.interrupt();
				thread.join();
			}
		}
	}

	/** BaseActivity created on a phone. */
	static BaseActivity create() throws Exception {
		phone();
		return Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	/** Created on a phone, then run through start-up: MiguPay's 3 s init and the location report. */
	public static BaseActivity launch() throws Exception {
		phone();
		return start();
	}

	/** Created on the device state as it is, then run through start-up. */
	public static BaseActivity start() throws InterruptedException {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (int i = 0; i < 300 && told("loc|") == null; i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The last message logged under tag that contains text, or null. */
	public static String logged(String tag, String text) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				found = item.msg;
			}
		}
		return found;
	}

	/** The last message the game was told that starts with prefix, or null. */
	public static String told(String prefix) {
		String found = logged("UnityPlayer", "SDKCallBack: " + prefix);
		return found == null ? null : found.substring(found.indexOf(": ") + 2);
	}

	/** The analytics record, written to the data files within a few seconds, that contains text. */
	public static String record(String text) throws Exception {
		for (int i = 0; i < 50; i++) {
			File[] files = new File(FileStore.dir).listFiles();
			for (File file : files == null ? new File[0] : files) {
				for (String line : new String(Files.readAllBytes(file.toPath()), "utf-8").split("\n")) {
					if (line.contains(text)) {
						return line;
					}
				}
			}
			Thread.sleep(100);
		}
		return null;
	}
}
