/*
 * Static file access for the analytics data, rooted in a folder under the app's files dir named
 * from the version tag and a channel value. init must run first: until then context is null and
 * dir is empty. Each operation catches its own exceptions and reports failure as false or "".
 */
package com.sdk.dataAnalyse;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileStore {
	public static String dir = "";
	public static Context context = null;
	
	public static String createStorageDir() {		
		ParamConfig.tag = DeviceInfo.getAppVersionTag();		
		String filePath = context.getFilesDir().getPath();
		// mkdirs returns false when the folder already exists, and that case is not treated as an
		// error.
		filePath = filePath + "/AppData/" + ParamConfig.tag + "_" + ParamConfig.chanMerchantParam[1];		
		File dirFile = new File(filePath);
		if (dirFile.mkdirs()) {
			AnalyticsSdk.logVerbose("创建存储目录成功：" + filePath);
		}
		return filePath;
	}
	
	public static String readFile(String fileName) {
		String res = "";
		// Reads the whole file in one call sized by available(). A missing file logs a stack trace
		// and returns "", the same result as an empty file.
		try (FileInputStream fis = new FileInputStream(new File(dir, fileName))) {
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			res = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static void init(Context ctx) {
		context = ctx;
		dir = createStorageDir();
	}

	public static boolean isExternalStorageMounted() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace(); 
			return false;
		}
	}
	
	/**
	 * Returns true only when a regular file existed and was deleted.
	 */
	public static boolean deleteFile(String name) {
		try {
			File df = new File(dir + "/" + name);
			if (df.isFile() && df.exists()) {// 判断文件是否存在
				return df.delete();// 调用删除方法
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public static boolean renameFile(String oldName, String newName) {
		try {
			File df = new File(dir + "/" + oldName);
			return df.renameTo(new File(dir + "/" + newName));
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	public static boolean writeFile(String name, String content, boolean append) {
		// append true adds to an existing data file, while false overwrites, as the config writes
		// use. Text is encoded with the platform default charset.
		try (FileOutputStream stream = new FileOutputStream(new File(dir, name), append)) {
			stream.write(content.getBytes());
			AnalyticsSdk.logVerbose("存储数据成功 name = " + name);
		} catch (Exception e) {
			AnalyticsSdk.logVerbose("存储数据失败 name = " + name);
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static boolean fileExists(String name) {
		try {
			File file = new File(dir + "/" + name);
			return file.exists();// 判断文件是否存在
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
