/*
 * Holds the game's identifiers and a config callback. On first run it writes the bundled default
 * config to local storage, then immediately starts a ConfigFetchThread, which reads these fields
 * and reports through the callback.
 */
package com.melnorio.sdk.payui;

import android.content.Context;

import com.zmini.tools.base.JIOUtils;

import java.io.File;

/**
 * ConfigLoader配置加载入口类 
 */
public class ConfigLoader {
	
	String appId, channel, gameVersion;
	Context context;
	
	ConfigCallback callback;
	


	public ConfigLoader(Context context, String appId, String channel,
                        String gameVersion, ConfigCallback callback) {
		this.context = context;
		this.appId = appId;
		this.channel = channel;
		this.gameVersion = gameVersion;
		this.callback = callback;
		
		// Seeds storage only when no file of that name exists in the app's files directory, so a
		// previously saved config is kept.
		File file = new File(context.getFilesDir().getPath() + "/" + SdkConstants.puConfigName);
		if (!file.exists()) {
			String def = loadDefaultConfig();
			JIOUtils.save2Local(this.context, SdkConstants.puConfigName, def);
		}
		startFetch();
	}
	

	/**
	 * Used both here and by the fetch thread when the server answers with data -1.
	 */
	final String loadDefaultConfig() {
		return JIOUtils.getFromAssets(context, SdkConstants.defaultConfigName, getDefaultConfigKey());
	}


	private void startFetch() {
		ConfigFetchThread thread = new ConfigFetchThread(this);
		thread.start();
	}


	private String getDefaultConfigKey() {
		return new String(new byte[] {99,111,109,46,122,122,113,121,46,117,105,100,101,102,97,117,108,116,99,102,103});
	}


	/**
	 * Shared by the fetch thread for both encrypting the request and decrypting the reply.
	 */
	final String getCipherKey() {
		return "REPLACE_WITH_KEY";
	}

}
