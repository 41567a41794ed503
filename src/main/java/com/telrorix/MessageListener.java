package com.telrorix;

import android.os.Message;

/**异步消息处理器*/
public interface MessageListener {
	public void handleMessage(Message msg);
}
