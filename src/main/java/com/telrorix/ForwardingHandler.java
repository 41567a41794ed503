package com.telrorix;

import android.os.Message;

final class ForwardingHandler implements MessageListener {
	
	final Downloader downloader;
	
	ForwardingHandler(Downloader dw){
		downloader = dw;
	}
	
	@Override
	public final void handleMessage(Message msg){
		downloader.callback.onMessage(msg); 
	}
}
