package com.melnorio.sdk.payui;

import java.util.Map;

public interface PUPlatformCallback {
	void onResult(int result, Map map);
}
