/*
 * Lazily created singleton that builds a storage key and a server URL from byte arrays. It answers
 * named device and app info queries, and keeps a running payment total and count in local storage
 * under that key as "total,count".
 */
package com.melnorio.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zmini.tools.base.JAndroidUtils;
import com.zmini.tools.base.JArgsInfo;
import com.zmini.tools.base.JIOUtils;
import com.zmini.tools.base.JUidUtils;

public class StatsManager {


	/**
	 * This field initializer runs before the constructor body, once per instance.
	 */
	public String serverUrl = buildServerUrl();

	static private StatsManager instance = null;

	private StatsManager() {
		statsKey = buildStatsKey();
	}

	static public StatsManager getInstance() {
		if (instance == null) {
			instance = new StatsManager();
		}
		return instance;
	}

	/**
	 * Static, but assigned in the private constructor. Instance methods can only be reached
	 * through getInstance, so the key is set before readStats or addToStats use it.
	 */
	static private String statsKey;

	/**
	 * new String(byte[]) decodes with the platform default charset.
	 */
	private String buildStatsKey() {
		byte[] statsKeyBytes = new byte[]{113, 121, 100, 97, 116, 97, 109, 97, 110, 97, 103, 101, 114, 46, 115, 116, 97, 116, 105, 115, 116, 105, 99, 115};
		return new String(statsKeyBytes);
	}
	
	private String buildServerUrl(){
		byte[] serverUrlBytes = new byte[]{104, 116, 116, 112, 58, 47, 47, 116, 101, 115, 116, 46, 103, 97, 109, 101, 46, 101, 120, 97, 109, 112, 108, 101, 47, 97, 112, 105, 47, 105, 110, 100, 101, 120};
		return new String(serverUrlBytes);
	}
	
	// 获取本地保存的统计
	public String readStats(Context context) {
		return JIOUtils.getLocalData(context, statsKey);
	}

	// 获取信息
	public String getInfo(Context context, String arg) {

		// Unrecognized names return "unknow". Recognized names return the lookup's value as is.
		// The screen queries cast context to Activity.
		String res = "unknow";

		if ("channelid".equals(arg)) {
			res = JAndroidUtils.getMetaDataValue(context, "DC_CHANNEL");
		} else if ("gameid".equals(arg)) {
			res = JAndroidUtils.getMetaDataValue(context, "GAME_ID");
		} else if ("gameversion".equals(arg)) {
			res = JAndroidUtils.getVersion(context);
		} else if ("userid".equals(arg)) {
			res = JUidUtils.getInstance(context).getUid();
		} else if ("tga_appid".equals(arg)) {
			res = JAndroidUtils.getMetaDataValue(context, "TGA_APPID");
		} else if ("buglyappid".equals(arg)) {
			res = JAndroidUtils.getMetaDataValue(context, "BUGLY_APPID");
		} else if ("channelname".equals(arg)) {
			// Resolves the channel id first and falls back to it when the looked-up name is null
			// or empty.
			String chnid = getInfo(context, "channelid");
			res = chnid;
			String chnname = JArgsInfo.getInstance(context).getChannelName(chnid);
			if (!TextUtils.isEmpty(chnname))
				res = chnname;
		} else if ("macaddress".equals(arg)) {
			res = JAndroidUtils.getMac(context);
		} else if ("screenwidth".equals(arg)) {
			res = "" + JAndroidUtils.getScreenWidth((Activity) context);
		} else if ("screenheight".equals(arg)) {
			res = "" + JAndroidUtils.getScreenHeight((Activity) context);
		} else if ("network".equals(arg)) {
			res = "" + JAndroidUtils.getNetType(context);
		} else if ("mno".equals(arg)) {
			res = "" + JAndroidUtils.getMNO(context);
		}

		return res;
	}

	/**
	 * For example, a stored "12.0,2.0" plus rmb "6" saves "18.0,3.0".
	 */
	public void addToStats(Context context, String rmb) {

		double total = 0d;
		double count = 0d;
		String str = readStats(context);

		// If reading fails (no stored data, or no comma), any value not yet parsed stays 0. A
		// stored "5" keeps total 5 and count 0.
		try {
			total = Double.valueOf(str.split(",")[0]);
			count = Double.valueOf(str.split(",")[1]);
		} catch (Exception e) {
			Log.v(BaseActivity.TAG, "J/base s $ count not found, all 0");
		}
		total += Double.valueOf(rmb);
		count += 1d;

		// 最终结果
		String finalres = "" + total + "," + count;
		// Save it
		JIOUtils.save2Local(context, statsKey, finalres);
	}

}
