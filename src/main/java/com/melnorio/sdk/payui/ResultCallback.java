/*
 * Receives result codes; PayDialog sends 0, 1, 2 or 3.
 */
package com.melnorio.sdk.payui;

public interface ResultCallback {
	void onResult(int id);
}
