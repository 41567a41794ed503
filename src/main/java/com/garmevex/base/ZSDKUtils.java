package com.garmevex.base;

public class ZSDKUtils {

	/**
	 * 截断或在末尾补'0'到len位
	 */
	public static String getStrByLen(String str, int len) {
		if (str.length() >= len) {
			return str.substring(0, len);
		}
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < len) {
			sb.append('0');
		}
		return sb.toString();
	}
}
