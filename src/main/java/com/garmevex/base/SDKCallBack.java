package com.garmevex.base;

public interface SDKCallBack {
	void onResult(int code, String msg);
}
