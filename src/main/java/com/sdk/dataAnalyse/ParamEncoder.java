package com.sdk.dataAnalyse;

import java.util.Map;

import org.json.JSONObject;

/**
 * One record as one line: the map as a JSON object.
 */
public class ParamEncoder {

	public static String encode(Map map) {
		return new JSONObject(map).toString();
	}
}
