package com.zmini.tools.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * 游戏参数表（assets中的JSON）：渠道、版本、计费位置、关卡的代码，及渠道名
 */
public class JArgsInfo {

	public static final String ARGS_ASSET = "jargsinfo.json";

	private static JArgsInfo instance = null;
	private JSONObject table;

	private JArgsInfo(Context context) {
		try {
			table = new JSONObject(JIOUtils.getFromAssets(context, ARGS_ASSET, ""));
		} catch (Exception e) {
			table = new JSONObject();
		}
	}

	public static JArgsInfo getInstance(Context context) {
		if (instance == null) {
			instance = new JArgsInfo(context);
		}
		return instance;
	}

	private String find(String section, String key, String def) {
		JSONObject part = table.optJSONObject(section);
		return part == null || key == null ? def : part.optString(key, def);
	}

	/**
	 * 可能是按网络类型用'#'连接的5个代码
	 */
	public String getChannelCode(String channel) {
		return find("channel", channel, "00");
	}

	public String getVersionCode(String version) {
		return find("version", version, "00");
	}

	public String getPointLocationCode(String position) {
		return find("position", position, "00");
	}

	public String getLevelCode(String level) {
		return find("level", level, "00");
	}

	public String getChannelName(String channel) {
		return find("channelname", channel, "");
	}
}
