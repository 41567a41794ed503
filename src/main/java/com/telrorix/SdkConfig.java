package com.telrorix;

public final class SdkConfig {
	public String implPath;
	public String version;
	public String jarName;
	public String savePath;
}
