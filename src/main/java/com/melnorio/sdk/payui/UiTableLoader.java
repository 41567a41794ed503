/*
 * Builds the UI table from a JSON asset read through JIOUtils with a fixed key. It maps each UI id
 * to nine string fields; the rest of the SDK reads index 1 as a drawable name, 2 as the UI type
 * and 3 as the pay point. The asset is parsed as an array of rows, and each row long enough is
 * stored under its first field.
 */
package com.melnorio.sdk.payui;

import android.content.Context;

import com.zmini.tools.base.JIOUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类：UiTableLoader
 * ui配置表加载类
 */
public class UiTableLoader {

	private static String getUiConfigKey() {
		return new String(new byte[]{99, 111, 109, 46, 122, 122, 113, 121, 46, 117, 105, 99, 111, 110, 102, 105, 103});
	}

	public static Map<String, String[]> loadUiTable(Context con) {
		return parseUiTable(con);
	}

	private static Map<String, String[]> parseUiTable(Context context) {
		Map<String, String[]> tmpUiTable = new HashMap<String, String[]>();
		String txt = JIOUtils.getFromAssets(context, SdkConstants.uiConfigName, getUiConfigKey());
		try {
			JSONArray jArray = new JSONArray(txt);
			// Starts at row 1, so row 0 is never stored. Rows with fewer than nine cells are
			// skipped and any extra cells are ignored.
			for (int i = 1; i < jArray.length(); i++) {
				final JSONArray obj = (JSONArray) jArray.get(i);
				if (obj.length() < 9) {
					continue;
				}
				// Every cell is cast to String, so cells must be JSON strings, not numbers.
				String[] tmpData = new String[]{(String) obj.get(0), (String) obj.get(1), (String) obj.get(2),
						(String) obj.get(3), (String) obj.get(4),
						(String) obj.get(5), (String) obj.get(6),
						(String) obj.get(7), (String) obj.get(8)};
				// A repeated id in the first field replaces the earlier row.
				tmpUiTable.put((String) obj.get(0), tmpData);
			}
		} catch (JSONException e) {
			// On a JSON error, the rows read so far are returned.
			e.printStackTrace();
		}
		return tmpUiTable;
	}
}
