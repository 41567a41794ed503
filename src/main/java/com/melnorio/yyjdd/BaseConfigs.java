/*
 * Reads a config asset once through JIOUtils.getFromAssets and parses it as a JSON array of rows.
 * The result is cached in a static list shared by all callers. Each row becomes an Object[] whose
 * columns the constants index.
 */
package com.melnorio.yyjdd;

import android.content.Context;
import android.text.TextUtils;

import com.zmini.tools.base.JIOUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseConfigs {
	public static final int ID_S = 0;
	public static final int MIGU_S = 1;
	public static final int UNICOM_S = 2;
	public static final int TELECOM_S = 3;
	public static final int PRICE_S = 4;
	public static final int NAME_S = 5;
	public static final int KUPAI_I = 6;
	public static final int XIAOMI_S = 7;

	private static List<Object[]> list = null;

	/**
	 * Builds the asset name from a byte array.
	 */
	private static String getConfigFileName() {
		byte buf[] = {
				121,105,110,103,121,105,108,105,115,116,46,99,102,103				
		};
		return new String(buf);
	}

	public static List<Object[]> getPID(Context context) {
		if (BaseConfigs.list == null) {
			String content = JIOUtils.getFromAssets(context, BaseConfigs.getConfigFileName(), BaseConfigs.getAssetKey());

			try {
				if (TextUtils.isEmpty(content)) {
					// Empty content returns null without caching, so the next call reads the asset
					// again.
					return null;
				}

				// The list is assigned before parsing, so a JSONException partway through caches
				// and returns the rows read so far.
				BaseConfigs.list = new LinkedList<Object[]>();

				JSONArray array = new JSONArray(content);

				for(int i=0; i<array.length(); ++i){
					JSONArray row = (JSONArray)array.get(i);

					if (row.length()<1) continue;
					// Rows with no cells, or whose first cell is "id", are skipped.
					if ("id".equals(row.get(BaseConfigs.ID_S))){
						continue;
					}

					Object[] item = new Object[row.length()];
					for (int j=0; j<row.length(); ++j) {
						item[j] = row.get(j);
					}

					BaseConfigs.list.add(item);
				}

			} catch (JSONException e) {
				System.out.println("list error");
				e.printStackTrace();
			}
		}
		return BaseConfigs.list;
	}
	
	/**
	 * Builds the key passed with the file name from a byte array.
	 */
	private static String getAssetKey() {
		byte buf[] = {
				99,111,109,46,122,122,113,121,46,121,121,106,100,100,46,108,105,115,116				
		};
		return new String(buf);
	}
}
