package com.melnorio.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.garmevex.core.MiguPay;
import com.melnorio.location.CityInfo;
import com.melnorio.sdk.payui.PUPlatform;
import com.melnorio.yyjdd.Config;
import com.melnorio.yyjdd.mgdd.BuildConfig;
import com.sdk.dataAnalyse.AnalyticsSdk;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: starts analytics, the pushed pay screens, location and payment, and is
 * what the game calls.
 */
public class BaseActivity extends Activity {

	public static final String TAG = "z_base";

	boolean paying = false;
	String m_province, m_provinceId, m_city;
	String pointid, position, level;

	ActivityHandler handler;
	MiguPay miguPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ActivityHandler(this, Looper.getMainLooper());

		StatsManager stats = StatsManager.getInstance();
		String gameId = stats.getInfo(this, "gameid");
		String channel = stats.getInfo(this, "channelid");
		String version = stats.getInfo(this, "gameversion");
		AnalyticsSdk.getInstance().init(this, gameId, channel, version,
				BuildConfig.DEBUG ? "1" : "0", stats.getInfo(this, "userid"));
		PUPlatform.getInstance().init(this, gameId, channel, version, new PuCallback(this));
		CityInfo.getInstance().init(this, new LocationCallback(this));

		miguPay = new MiguPay();
		miguPay.Init(this, new Config(this).miguConfigs, new PayResultCallback(this));
		Log.i(TAG, "created");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsSdk.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsSdk.getInstance().resume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			miguPay.onKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by the game: bills a pay point.
	 */
	public void Pay(String pointid, String position, String level) {
		this.pointid = pointid;
		this.position = position;
		this.level = level;
		paying = true;
		miguPay.Pay(pointid, position, level);
	}

	/**
	 * Called by the game: shows the pushed screen of a pay point.
	 */
	public void ShowPayPoint(String pointid, String position, String level) {
		this.pointid = pointid;
		this.position = position;
		this.level = level;
		PUPlatform.getInstance().start(pointid);
	}

	public void ShowToast(String text) {
		handler.sendMessage(handler.obtainMessage(0, text));
	}

	public void ShowDialog(String message, String title, boolean showIcon, String neutral,
			String negative, BaseCallback callback) {
		runOnUiThread(new DialogRunnable(this, message, title, showIcon, neutral, negative, callback));
	}

	void LocInfo(String province, String provinceId, String city) {
		UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "loc|" + province + "|" + provinceId + "|" + city);
	}
}
