package com.zmini.tools.base;

import android.content.Context;

import com.melnorio.location.FileNetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源与本地私有文件读写
 */
public class JIOUtils {

	/**
	 * 读取assets中的文本，读不到时返回""。资源以明文打包，key不参与解密。
	 */
	public static String getFromAssets(Context context, String name, String key) {
		try {
			return new String(readAll(context.getAssets().open(name)), "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 读完并关闭流
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * getFilesDir()下名为key的文件内容，不存在时返回""
	 */
	public static String getLocalData(Context context, String key) {
		return FileNetUtil.readFile(context, key);
	}

	public static void save2Local(Context context, String key, String data) {
		FileNetUtil.writeFile(context, key, data);
	}
}
