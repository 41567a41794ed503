package com.telrorix;

import com.telrorix.gameI.IMygameNotifyListener;
import com.zmini.tools.base.JHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**向更新服务器询问最新的sdk，应答交给listener；无应答时装载已有的*/
public final class ConfigFetcher implements Runnable {

	/*更新服务器地址，由调用方设置*/
	public static String serverUrl = null;

	final SdkCore core;
	final IMygameNotifyListener listener;

	ConfigFetcher(SdkCore sc, IMygameNotifyListener l) {
		core = sc;
		listener = l;
	}

	@Override
	public final void run() {
		SdkConfig savedInfo = SdkCore.getSavedInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appkey", SdkCore.getAppKey());
		params.put("version", savedInfo == null ? "0" : savedInfo.version);
		byte[] reply = JHttpUtils.http_Post1(serverUrl, JHttpUtils.mapToString(params).getBytes(), 5000);
		if (reply != null) {
			listener.onResult(new String(reply));
		} else {
			SdkCore.load(core.activity, core.listener);
		}
	}
}
