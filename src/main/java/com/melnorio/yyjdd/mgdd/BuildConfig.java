package com.melnorio.yyjdd.mgdd;

public final class BuildConfig {

	public final static boolean DEBUG = false;
}
