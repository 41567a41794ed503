/*
 * Loads the native library megjb when the application object is created.
 */
package com.melnorio.yyjdd;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("z_base", "load megjb");
		System.loadLibrary("megjb");
	}
}
