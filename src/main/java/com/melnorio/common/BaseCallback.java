package com.melnorio.common;

/**
 * Handed in by the game; the dialog's buttons answer through it.
 */
public interface BaseCallback {
	void keyEvent(boolean ok);
}
