/*
 * String constants for the push endpoint and for asset and storage names. The static block builds
 * a throwaway instance whose instance initializer assigns the static fields, so they are set as
 * soon as the class is initialised. Each value is built from a byte array decoded with the
 * platform default charset.
 */
package com.melnorio.sdk.payui;

/**
 * 类：SdkConstants
 */
public class SdkConstants {
	
	{
		pushUrl = buildPushUrl();
		defaultConfigName = buildDefaultConfigName();
		puConfigName = buildPuConfigName();
		uiConfigName = buildUiConfigName();
	}
    public static String pushUrl, defaultConfigName, uiConfigName, puConfigName;

	static {
		new SdkConstants();
	}

	public SdkConstants() {}

	private String buildPushUrl() {
		return new String(new byte[]{104,116,116,112,58,47,47,116,101,115,116,46,122,122,113,121,103,97,109,101,46,99,111,109,47,65,112,105,47,97,112,105,47,112,117,115,104});
	}

	private String buildDefaultConfigName() {
		return new String(new byte[] {117,105,100,101,102,97,117,108,116,99,102,103,46,99,102,103});
	}
	
	private String buildPuConfigName() {
		return new String(new byte[] {112,117,95,108,111,99,97,108,95,99,111,110,102,105,103});

	}
	
	private String buildUiConfigName()
	{
		return new String(new byte[] {117,105,99,111,110,102,105,103,46,99,102,103});
	}

}
