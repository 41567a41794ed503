/*
 * Stand-in for China Mobile's game billing SDK (GameInterface), which cannot be had here.
 * It bills nothing: every doBilling answers "not paid" unless a test's own call to
 * setPaidForTest(true) makes it answer paid. exit() always confirms.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	/** The result code given for a billing that was not paid. */
	public static final int NOT_PAID = 0;
	/** The result code given for a billing that was paid (only after setPaidForTest(true)). */
	public static final int PAID = 1;

	private static boolean paidForTest = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static void doBilling(Context context, int type, String billingIndex, String cpParam, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + type + " " + billingIndex + " " + cpParam);
		callback.onResult(paidForTest ? PAID : NOT_PAID, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		Log.i("GameInterface", "exit");
		callback.onConfirmExit();
	}
}
