/*
 * Background thread that fetches the push configuration from the server and hands it to the
 * ConfigLoader's callback. It first waits for the platform singleton's province and city, then
 * builds a parameter map from the loader's fields. The map is encrypted with XXTEA under the
 * loader's cipher key and posted, with up to three tries. A decrypted JSON reply is reduced to a
 * config string, saved locally and passed on; with no reply the locally stored config is delivered
 * instead.
 */
package com.melnorio.sdk.payui;

import com.zmini.tools.base.JAndroidUtils;
import com.zmini.tools.base.JHttpUtils;
import com.zmini.tools.base.JIOUtils;
import org.xxtea.XXTEA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ConfigFetchThread extends Thread {

	final ConfigLoader owner;

	ConfigFetchThread(ConfigLoader configLoader) {
		owner = configLoader;
	}


	@Override
	public void run() {
		String ret = null;
		int count = 0;
		// Polls once a second until setProvince has filled both fields, for at most 8 counted
		// tries. After that it sends whatever is set, possibly empty strings. An interrupted sleep
		// skips the increment, so that round does not count.
		while (("".equals(PUPlatform.getInstance().provinceId)
				|| "".equals(PUPlatform.getInstance().city)) && count < 8) {
			try {
				Thread.sleep(1000);
				count++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//请求网络
		String userType = "1#1".split("#")[0];
		// Both this value and userType above are split from a fixed literal, so payuser and
		// operatelevel are always sent as 1.
		String payTimes = "1#1".split("#")[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", owner.appId);
		params.put("os", "Android");
		params.put("gameversion", owner.gameVersion);
		params.put("chan_merchant", owner.channel);
		params.put("province", PUPlatform.getInstance().provinceId);
		params.put("city", PUPlatform.getInstance().city);
		params.put("payuser", userType);// 用户质量
		params.put("operatelevel", payTimes);// 付费场次
		params.put("nettype", JAndroidUtils.getNetType(owner.context) + "");
		String str = JHttpUtils.mapToString(params);
		byte[] bytes = XXTEA.encrypt(str,
				owner.getCipherKey());
		byte[] response = null;
		//最多请求3次
		for (int i = 3; i > 0; i--) {
			// A null response counts as a failed try. The thread pauses one second after each
			// failure, including the third.
			response = JHttpUtils.http_Post1(SdkConstants.pushUrl, bytes, 5000);
			if (response != null) {
				break;
			}
			//http失败后间隔1秒再重试
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		if (response != null) {
			PUPlatform.getInstance().LogI("result y. ");
			String singleLine = null;
			bytes = XXTEA.decrypt(response, owner.getCipherKey());
			try {
				JSONObject json = new JSONObject(new String(bytes));
				// If status is missing or not an Integer, the exception is caught and singleLine
				// stays null, so the cached config is kept. A non-zero status saves and delivers
				// "{}" instead.
				if (((Integer) json.get("status")) == 0) {
					Object object = json.get("data");
					if (object instanceof Integer
							&& (Integer) object == -1) {
						PUPlatform.getInstance().LogI("result -1.");
						// A data value of -1 falls back to the bundled default config from assets.
						// Data that is neither -1 nor an object leaves singleLine null and reuses
						// the cache.
						singleLine = owner.loadDefaultConfig();
					} else if (object instanceof JSONObject) {
						singleLine = ((JSONObject) object).toString();
					}
				} else {
					singleLine = "{}";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (singleLine == null) { //应答无法解析，沿用缓存
				singleLine = JIOUtils.getLocalData(owner.context, SdkConstants.puConfigName);
			}
			//写入数据
			JIOUtils.save2Local(owner.context, SdkConstants.puConfigName, singleLine);
			ret = singleLine;
		} else {
			PUPlatform.getInstance().LogI("result n.");
			//加载缓存
			ret = JIOUtils.getLocalData(owner.context, SdkConstants.puConfigName);
		}
		PUPlatform.getInstance().DebugLogI("resultStr=" + ret);
		// The listener runs on this background thread, not the main thread, so whatever it updates
		// is shared with code on the caller's thread.
		owner.callback.onConfigLoaded(ret);
	}

}
