package com.garmevex.base;

/**
 * 支付结果回调，result 1 成功
 */
public interface PayCallBack {
	void onResult(int result, String returnCode, String money, String payMethod, String msg);
}
