/*
 * Receives result flags from the PayDialog and turns them into platform state changes and calls to
 * the game's callback. It reads the current uiId, whereId, level and payStarted from the platform
 * through its UiHandler, so those must still describe the popup that produced the flag.
 */
package com.melnorio.sdk.payui;

import java.util.HashMap;
import java.util.Map;

/**
 * UiActionDispatcher 这个类的目的
 * 好跟UI交互
 */
class UiActionDispatcher implements ResultCallback  {
    final UiHandler handler;
    UiActionDispatcher(UiHandler puHandler) {
        handler = puHandler;
    }
    @Override
    public void onResult(int flag) {
        switch (flag) {
            // Flag 0 is passed to the game as code 0 with no data.
            case 0:
                handler.platform.callback.onResult(0, null);
                break;
            case 1:
                // Only popups from the scene-based start count toward the daily limit; pay-point
                // popups have payStarted set and are skipped.
                if (!handler.platform.payStarted) {
                    PUPlatform.limiter.incrementCount();
                }
                break;
            // Reports the UI id and the scene arguments last stored by the scene-based start;
            // after a pay-point popup these are left over from an earlier call, or null.
            case 2:
                PUPlatform.uiDisplay.dismiss();
                Map<String, String> mapPayFinish = new HashMap<String, String>();
                mapPayFinish.put("uiid", handler.platform.uiId);
                mapPayFinish.put("whereid", handler.platform.whereId);
                mapPayFinish.put("level", handler.platform.level);
                handler.platform.callback.onResult(2, mapPayFinish);
                break;
            case 3:
                PUPlatform.uiDisplay.dismiss();
                Map<String, String> map = new HashMap<String, String>();
                if (handler.platform.payStarted) {
                    map.put("event", "pointpay");
                } else {
                    // Entry index 2 is the UI type. Type 0 or 1 reports a pay event with the pay
                    // point from index 3; any other value becomes the event name itself.
                    if ("0".equals(handler.platform.uiTable.get(handler.platform.uiId)[2]) || "1".equals(handler.platform.uiTable.get(handler.platform.uiId)[2])) {
                        // 类型为0或1时按计费返回
                        map.put("event", "pay");
                        map.put("pointId", handler.platform.uiTable.get(handler.platform.uiId)[3]);// 计费点
                        map.put("type", handler.platform.uiTable.get(handler.platform.uiId)[2]);
                    } else {
                        map.put("event", handler.platform.uiTable.get(handler.platform.uiId)[2]);
                        map.put("uiid", handler.platform.uiId);
                    }
                    map.put("whereid", handler.platform.whereId);
                    map.put("level", handler.platform.level);
                }
                handler.platform.callback.onResult(3, map);
                break;
            default:
                break;
        }
    }
}
