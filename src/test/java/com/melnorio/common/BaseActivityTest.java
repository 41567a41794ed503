package com.melnorio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.garmevex.base.SDKCallBack;
import com.melnorio.sdk.payui.SdkConstants;
import com.melnorio.yyjdd.MyApplication;
import com.sdk.dataAnalyse.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void startsTheGameAndTellsItTheLocation() throws Exception {
		BaseActivity activity = GameLaunch.launch();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertNotNull(GameLaunch.logged("z_base", "load megjb"));
		// its parts: analytics storage, the pushed screens' saved config, payment ready after 3 s
		assertTrue(new File(FileStore.dir).isDirectory());
		assertTrue(new File(activity.getFilesDir(), SdkConstants.puConfigName).exists());
		assertNotNull(GameLaunch.logged("GameInterface", "initializeApp"));
		// no lookup page answers in a test, so the default location is reported
		assertEquals("loc|Other|-1|other", GameLaunch.told("loc|"));
		assertEquals("-1", activity.m_provinceId);
	}

	@Test
	public void backKeyExitsTheGame() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitWithACallbackHandsItThreeInstead() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		final int[] code = {0};
		activity.miguPay.onKeyDown(new SDKCallBack() {
			@Override
			public void onResult(int c, String msg) {
				code[0] = c;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, code[0]);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void dialogButtonsCloseItAndAnswerTheGame() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		final List<Boolean> keys = new ArrayList<Boolean>();
		BaseCallback callback = new BaseCallback() {
			@Override
			public void keyEvent(boolean ok) {
				keys.add(ok);
			}
		};
		activity.ShowDialog("Quit?", "Game", true, "Yes", "No", callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		activity.ShowDialog("Quit?", null, false, "Yes", "No", callback);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true, false), keys);

		activity.ShowDialog("Saved", null, false, "OK", null, callback);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void toastGoesThroughTheHandler() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		activity.ShowToast("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
