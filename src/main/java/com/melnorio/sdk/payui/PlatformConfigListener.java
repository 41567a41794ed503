/*
 * Forwards each loaded config string to the shared PushLimiter, but only while the platform is
 * enabled. It runs on the fetch thread.
 */
package com.melnorio.sdk.payui;

/**
 * PlatformConfigListener 是config的回调实现类
 */
class PlatformConfigListener implements ConfigCallback {
    final PUPlatform platform;
    PlatformConfigListener(PUPlatform puPlatform) {
        platform = puPlatform;
    }
    @Override
    public void onConfigLoaded(String resultStr) {
        if (platform.enabled) {
            PUPlatform.limiter.parseConfig(resultStr);
        }
    }
}
