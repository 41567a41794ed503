/*
 * Connects the shared PayBase payment flow to the GameInterface billing SDK. InitSDK only
 * schedules GameInterface.initializeApp on the main looper 3 seconds later. Until that message
 * runs, isInit stays false, and both Pay and onKeyDown log and return without doing anything. Pay
 * looks up a MiguConfig by id, keeps it in the config field and posts a billing request to the
 * main thread. payCallback then reports the outcome using that field's money, so it reflects
 * whichever config the latest Pay stored. onKeyDown shows the SDK exit dialog and, on
 * confirmation, either notifies the supplied SDKCallBack or finishes the activity and kills the
 * process.
 */
package com.garmevex.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import com.zmini.tools.base.JAndroidUtils;
import com.zmini.tools.base.JArgsInfo;
import com.zmini.tools.base.JUidUtils;
import com.garmevex.base.PayBase;
import com.garmevex.base.PayConfig;
import com.garmevex.base.SDKCallBack;
import com.garmevex.base.ZSDKUtils;

public class MiguPay extends PayBase {

	private boolean isInit = false;
	/**
	 * Written by Pay before billing starts and read by payCallback when the result arrives.
	 */
	private MiguConfig config;
	/**
	 * Once set through onKeyDown(SDKCallBack), it stays set, so later plain onKeyDown() calls also
	 * report a confirmed exit through it.
	 */
	private SDKCallBack sdkCallBack = null;
	
	/**
	 * Passes the SDK code on as a string: code 2 gives onResult(1, "2", money, ...), and code 4
	 * gives onResult(-1, "4", money, ...) with an empty message.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {


		@Override
		public void onResult(int resultCode, String iCodeType, Object o) {
            LogI("---->>>>onResult-> " + resultCode + " //" + o);
			switch (resultCode) {
			// 1、2、3 均按支付成功处理
			case 1:
			case 2:
			case 3:
				mCallBack.onResult(1, "" + resultCode, config.money, mPayMethod, "支付成功");
				break;
			default:
				mCallBack.onResult(-1, "" + resultCode, config.money, mPayMethod, "");
				break;
			}
		}
	};

	public MiguPay() {
		super("ChinaMobile");
	}




	/**
	 * Concatenates uid, channel, version, point location and level codes, then fits the result to
	 * 16 characters with ZSDKUtils.getStrByLen.
	 */
	private String getCpParam(String position, String level) {

		String dcChannel = JAndroidUtils.getMetaDataValue(mContext, "DC_CHANNEL");
		String version = JAndroidUtils.getVersion(mContext);
		String uid = JUidUtils.getInstance(mContext).getUid();
		String channelCode = JArgsInfo.getInstance(mContext).getChannelCode(dcChannel);
		String versionCode = JArgsInfo.getInstance(mContext).getVersionCode(version);
		String pointLocationCode = JArgsInfo.getInstance(mContext).getPointLocationCode(position);
		String levelCode = JArgsInfo.getInstance(mContext).getLevelCode(level);

		int networkType = JAndroidUtils.getNetType(mContext);

		String[] channelCodes = channelCode.split("#");
		// A channel code with five "#"-separated entries is picked by network type 0 to 4, so
		// "a#b#c#d#e" on type 2 gives "c". Any other shape uses the first entry, so "a#b" gives
		// "a".
		if (channelCodes.length == 5 && networkType >= 0 && networkType <= 4) {
			channelCode = channelCodes[networkType];
		} else if (channelCodes.length > 0) {
			channelCode = channelCodes[0];
		} else {
			// Reached only when split returns no entries, as for a code made only of "#"
			// characters. An empty code yields one empty entry instead.
			channelCode = "00";
		}

		// The level code always takes its first "#" entry, whatever the network type.
		String[] levelCodes = levelCode.split("#");
		if (levelCodes.length > 0) {
			levelCode = levelCodes[0];
		} else {
			levelCode = "00";
		}


		String paramStr = uid + channelCode + versionCode + pointLocationCode + levelCode;
		paramStr = ZSDKUtils.getStrByLen(paramStr, 16);

		LogI("--" + paramStr + "/" + networkType);

		return paramStr;
	}

	/**
	 * Returns true at once, before the SDK is initialized. The delayed message casts mContext to
	 * Activity, so mContext must be an Activity.
	 */
	@Override
	protected Boolean InitSDK() {


		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg) {
				GameInterface.initializeApp((Activity) mContext);
				isInit = true;
			}
		};

		handler.sendEmptyMessageDelayed(0, 3000);
		return true;
	}

	@Override
	public void Pay(String configId, final String position, final String level) {

		if(!isInit){
			LogI("游戏正在加载，请稍后再试！");
			return;
		}

		// Entries in mConfigs must be MiguConfig instances for this cast to succeed.
		config = (MiguConfig) mConfigs.get(configId);
		if (config == null) {
			LogI(" can't find PayConfig by id :" + configId);
			return;
		}


		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg) {
				String cpParam = getCpParam(position, level);
				// 包月计费点形如 "month-xxx"，取 "-" 后的部分
				if (config.billingIndex.contains("month")) {
					LogI("---->>>>month");
					// The index must contain a "-" for element 1 to exist. For example, "month-05"
					// bills with type 4 and index "05", while other indexes bill with type 2
					// unchanged.
					String monthIndex = config.billingIndex.split("-")[1];
					GameInterface.doBilling(mContext, 4, monthIndex, cpParam, payCallback);
				} else {
					GameInterface.doBilling(mContext, 2, config.billingIndex, cpParam, payCallback);
				}
			}
		};

		handler.sendEmptyMessage(0);

	}

	/**
	 * The exit dialog is shown from the main looper. Cancelling it does nothing.
	 */
	@Override
	public void onKeyDown() {

		if(!isInit){
			LogI("游戏正在加载，请稍后再试！");
			return;
		}

        Handler handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                LogI("---->>>>migu exit-----");
                GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
                    @Override
                    public void onConfirmExit() {
                        LogI("---->>>>migu exit---1--");
                        if(sdkCallBack != null){
                            sdkCallBack.onResult(3,"退出游戏");
                        }else{
                            ((Activity) mContext).finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }

                    @Override
                    public void onCancelExit() {
                    }
                });
            }
        };

		handler.sendEmptyMessage(0);
	}

	/**
	 * Stores the callback before delegating, even when the SDK is not initialized yet.
	 */
	@Override
	public void onKeyDown(SDKCallBack callback) {
		sdkCallBack = callback;
		onKeyDown();
	}

	public static class MiguConfig extends PayConfig {
		public String billingIndex;
		public boolean isRepeated;
		public MiguConfig(String pid, String money, boolean isRepeated, String billingIndex) {
			super(pid, money);
			this.isRepeated = isRepeated;
			this.billingIndex = billingIndex;
		}
	}
}
