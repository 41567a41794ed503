package com.telrorix;

import android.os.Environment;

import java.io.File;

final class StorageUtil {

	/*外部存储已挂载*/
	static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/*创建目录*/
	static void init(String dir) {
		new File(dir).mkdirs();
	}
}
