package com.melnorio.common;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.IpPageServer;

/**
 * The program's start (README): the game launched under Robolectric against the stand-in servers on
 * 127.0.0.1, its start-up log printed. Not a test; run it with:
 * mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		IpPageServer pages = new IpPageServer(Collections.singletonMap("127.0.0.1", "河北省石家庄市"));
		pages.useAsProxy();
		GameLaunch.launch();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		pages.stop();
	}
}
