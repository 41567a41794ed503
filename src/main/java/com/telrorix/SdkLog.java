package com.telrorix;

import android.util.Log;

final class SdkLog {
	private static final String TAG = "telrorix";

	static void logException(Exception e) {
		Log.e(TAG, "" + e.getMessage(), e);
	}

	/*记录调用处*/
	static void logDebugTrace() {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
	}
}
