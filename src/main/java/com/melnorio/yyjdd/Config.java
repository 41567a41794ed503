/*
 * Loads the cached rows, indexes each by its id column in a map shared by all instances, and
 * builds one MiguConfig per row from its id, price and column-1 value.
 */
package com.melnorio.yyjdd;

import android.content.Context;

import com.garmevex.core.MiguPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
	/**
	 * Static, so every instance adds to it and a repeated id keeps the last row.
	 */
	private static Map<String, Object[]> map = new HashMap<String, Object[]>();
	private List<Object[]> list = null;
	public MiguPay.MiguConfig miguConfigs[] = null;

	public Config(Context context) {
		if (this.list == null || this.miguConfigs == null) {
			this.list = BaseConfigs.getPID(context);

			this.miguConfigs = new MiguPay.MiguConfig[this.list.size()];

			for (int i=0; i<this.list.size(); ++i) {
				Object item[] = this.list.get(i);
				map.put((String)item[BaseConfigs.ID_S], item);

				miguConfigs[i] = new MiguPay.MiguConfig(
						(String)item[BaseConfigs.ID_S],
						(String)item[BaseConfigs.PRICE_S],
						true,
						(String)item[BaseConfigs.MIGU_S]
						);
			}
		}
	}

	/**
	 * The id must be in the map; otherwise map.get returns null and this throws
	 * NullPointerException.
	 */
	public String getNameByID(String id) {
		return (String)(map.get(id)[BaseConfigs.NAME_S]);
	}

	public String getPriceByID(String id) {
		return (String)(map.get(id)[BaseConfigs.PRICE_S]);
	}
}
