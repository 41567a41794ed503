/*
 * When run, builds and shows an AlertDialog for a BaseActivity. The message, title, alert icon and
 * the neutral and negative buttons are each added only when set, and both buttons report to the
 * same BaseCallback.
 */
package com.melnorio.common;

import android.app.AlertDialog;

class DialogRunnable implements Runnable {

	final BaseActivity activity;

	private final String message;
	private final String title;
	private final boolean showIcon;
	private final String neutralText;
	private final BaseCallback callback;
	private final String negativeText;

	DialogRunnable(BaseActivity ac, String msg, String ttl, boolean icn,
			String neutral, String negative, BaseCallback cb) {
		this.activity = ac;

		message = msg;
		title = ttl;
		showIcon = icn;
		neutralText = neutral;
		negativeText = negative;
		callback = cb;
	}

	@Override
	public void run() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		if (message != null) {
			builder.setMessage(message);
		}

		if (title != null) {
			builder.setTitle(title);
		}

		if (showIcon) {
			builder.setIcon(android.R.drawable.ic_dialog_alert);
		}

		if (neutralText != null) {
			builder.setNeutralButton(neutralText,
					new NeutralClickListener(this, callback));
		}

		if (negativeText != null) {
			builder.setNegativeButton(negativeText, new NegativeClickListener(this, callback));
		}

		// Back presses and outside taps cannot close the dialog. If both button texts are null,
		// the dialog has no way to be dismissed.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}


}
