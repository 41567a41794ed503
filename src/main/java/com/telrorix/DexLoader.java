package com.telrorix;

import android.content.Context;

import dalvik.system.DexClassLoader;

final class DexLoader {

	/*从jar装载类并实例化，失败返回null*/
	static Object loadDex(String dir, String jarName, String className, Context context) {
		try {
			String optimized = context.getDir("dfgame_opt", Context.MODE_PRIVATE).getAbsolutePath();
			DexClassLoader loader = new DexClassLoader(dir + "/" + jarName, optimized, null, context.getClassLoader());
			return loader.loadClass(className).newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
