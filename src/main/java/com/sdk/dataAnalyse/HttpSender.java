package com.sdk.dataAnalyse;

import com.zmini.tools.base.JHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpSender {

	/**
	 * POSTs body and returns the reply; throws when the post fails.
	 */
	public static InputStream post(String url, byte[] body) throws IOException {
		byte[] reply = JHttpUtils.http_Post1(url, body, 10000);
		if (reply == null) {
			throw new IOException("post failed: " + url);
		}
		return new ByteArrayInputStream(reply);
	}
}
