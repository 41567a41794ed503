package com.melnorio.common;

import android.text.TextUtils;
import android.util.Log;

import com.garmevex.base.PayCallBack;
import com.sdk.dataAnalyse.AnalyticsSdk;
import com.sdk.dataAnalyse.RequestBuilder;
import com.unity3d.player.UnityPlayer;

class PayResultCallback implements PayCallBack {

	final BaseActivity activity;

	PayResultCallback(BaseActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onResult(int result, String returnCode, String money, String payMethod, String msg) {
		Log.i(BaseActivity.TAG, "pay:back:" + result + "/" + returnCode);
		AnalyticsSdk.getInstance().insertData(RequestBuilder.buildPayParams(activity.pointid, money,
				"" + result, returnCode, payMethod));
		if (result == 1) {
			StatsManager.getInstance().addToStats(activity, money);
			UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "pay|success|" + activity.pointid);
		} else {
			UnityPlayer.UnitySendMessage("CommonSDK_obj", "SDKCallBack", "pay|fail|" + activity.pointid + "|" + returnCode);
		}
		if (!TextUtils.isEmpty(msg)) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, msg));
		}
		activity.handler.sendEmptyMessage(1);
		activity.handler.sendEmptyMessage(2);
	}
}
