/*
 * On a negative-button click, dismisses the dialog and reports false to the BaseCallback. The
 * button id is not checked.
 */
package com.melnorio.common;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final DialogRunnable dialogRunnable;
	private final BaseCallback callback;

	NegativeClickListener(DialogRunnable r, BaseCallback cb) {
		this.dialogRunnable = r;
		callback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.keyEvent(false);
	}
}
