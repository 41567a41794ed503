package com.telrorix;

import android.content.Context;
import android.content.SharedPreferences;

final class SharedPrefsHelper {
	private final SharedPreferences prefs;

	private SharedPrefsHelper(Context ctx) {
		prefs = ctx.getSharedPreferences("telrorix_sdk", Context.MODE_PRIVATE);
	}

	static SharedPrefsHelper obtain(Context ctx) {
		return new SharedPrefsHelper(ctx);
	}

	void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/*没有时返回""*/
	String getString(String key) {
		return prefs.getString(key, "");
	}
}
