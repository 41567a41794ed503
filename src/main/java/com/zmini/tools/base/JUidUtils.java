package com.zmini.tools.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * 用户id：首次生成8位数字并保存在应用的preferences中
 */
public class JUidUtils {

	private static JUidUtils instance = null;
	private final SharedPreferences prefs;

	private JUidUtils(Context context) {
		prefs = context.getSharedPreferences("j_uid", Context.MODE_PRIVATE);
	}

	public static JUidUtils getInstance(Context context) {
		if (instance == null) {
			instance = new JUidUtils(context.getApplicationContext());
		}
		return instance;
	}

	public String getUid() {
		String uid = prefs.getString("uid", "");
		if (uid.length() == 0) {
			uid = "" + (10000000 + new Random().nextInt(90000000));
			prefs.edit().putString("uid", uid).commit();
		}
		return uid;
	}
}
