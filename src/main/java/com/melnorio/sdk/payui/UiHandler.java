/*
 * Posting through this handler lets platform methods be called from any thread while dialog and
 * Toast work stays on the main looper. Showing reads platform.uiId when the message is handled,
 * not when it is posted.
 */
package com.melnorio.sdk.payui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * UiHandler
 * 在主线程处理PUPlatform发出的消息：0 Toast，1 弹出计费点，2 关闭计费点
 */
class UiHandler extends Handler {
    final PUPlatform platform;
    UiHandler(PUPlatform puPlatform, Looper looper) {
        super(looper);
        platform = puPlatform;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(platform.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                PUPlatform.uiDisplay.show(platform.uiId, new UiActionDispatcher(this));
                break;
            case 2:
                // When the platform is disabled no dialog is touched; otherwise payStarted is
                // cleared, so the next scene popup counts toward the limit again.
                if (platform.enabled) {
                    PUPlatform.uiDisplay.dismiss();
                    if (platform.payStarted) {
                        platform.payStarted = false;
                    }
                }
                break;
            default:
                break;
        }
    }
}
