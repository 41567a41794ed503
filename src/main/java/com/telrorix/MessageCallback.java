package com.telrorix;

import android.os.Message;

/**下载进度与结果回调*/
public interface MessageCallback {
	public void onMessage(Message msg);
}
