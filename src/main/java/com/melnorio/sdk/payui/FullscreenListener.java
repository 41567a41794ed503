/*
 * Re-applies fullscreen, hidden-navigation, sticky-immersive flags to the dialog's decor view
 * after any system UI change, so bars the user reveals hide again.
 */
package com.melnorio.sdk.payui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

class FullscreenListener implements
		View.OnSystemUiVisibilityChangeListener {
	private final Dialog dialog;
	final PayDialog owner;

	FullscreenListener(PayDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		Window dialogWindow = dialog.getWindow();
		View decorView = dialogWindow.getDecorView();
		// The visibility argument is ignored; the same flag set is applied every time.
		decorView
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
