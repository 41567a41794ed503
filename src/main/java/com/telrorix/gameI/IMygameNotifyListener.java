package com.telrorix.gameI;

public interface IMygameNotifyListener {
	public void onResult(String data);
}
