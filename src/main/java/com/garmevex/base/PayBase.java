package com.garmevex.base;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付基类：各支付方式继承它，由Init传入上下文、计费点和支付回调
 */
public abstract class PayBase {

	protected Context mContext;
	protected Map<String, PayConfig> mConfigs = new HashMap<String, PayConfig>();
	protected PayCallBack mCallBack;
	protected String mPayMethod;

	public PayBase(String payMethod) {
		mPayMethod = payMethod;
	}

	public void Init(Context context, PayConfig[] configs, PayCallBack callBack) {
		mContext = context;
		mCallBack = callBack;
		for (PayConfig config : configs) {
			mConfigs.put(config.pid, config);
		}
		InitSDK();
	}

	public void LogI(String info) {
		Log.i("z_pay", mPayMethod + ": " + info);
	}

	protected abstract Boolean InitSDK();

	public abstract void Pay(String configId, String position, String level);

	public abstract void onKeyDown();

	public abstract void onKeyDown(SDKCallBack callback);
}
