package com.telrorix;

import android.os.Message;

import com.telrorix.gameI.listener.IMygameLoadDexListener;

/**sdk jar下载结果：完成时解密、保存更新信息并装载；失败时装载原有的*/
final class DexLoadHandler implements MessageCallback {

	final SdkCore core;
	final IMygameLoadDexListener listener;
	final String version;

	DexLoadHandler(SdkCore sc, IMygameLoadDexListener l, String ver) {
		core = sc;
		listener = l;
		version = ver;
	}

	@Override
	public final void onMessage(Message msg) {
		int type = msg.getData().getInt("type");
		if (type == 3) {
			String path = msg.getData().getString("path");
			String fileName = msg.getData().getString("filename");
			SdkCore.decodeJar(path, fileName);
			SdkCore.saveUpdateInfo(fileName, path, version, "com.telrorix.dex.main.PMygameImpl");
			SdkCore.load(core.activity, listener);
		} else if (type == 2) {
			SdkCore.load(core.activity, listener);
		}
	}
}
