package com.melnorio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnorio.sdk.payui.SdkConstants;
import com.melnorio.yyjdd.MyApplication;
import com.sdk.dataAnalyse.FileStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startsTheGameAndTellsItTheLocation() throws Exception {
		BaseActivity activity = GameLaunch.launch();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(logged("z_base", "load megjb"));
		// its parts: analytics storage, the pushed screens' saved config, payment ready after 3 s
		assertTrue(new File(FileStore.dir).isDirectory());
		assertTrue(new File(activity.getFilesDir(), SdkConstants.puConfigName).exists());
		assertTrue(logged("GameInterface", "initializeApp"));
		// no lookup page answers in a test, so the default location is reported
		assertEquals("loc|Other|-1|other", GameLaunch.told("loc|"));
		assertEquals("-1", activity.m_provinceId);
	}
}
