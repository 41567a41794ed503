package com.melnorio.common;

import com.melnorio.sdk.payui.SdkConstants;
import com.sdk.dataAnalyse.AnalyticsSdk;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.AnalyticsServer;
import standin.IpPageServer;
import standin.PushConfigServer;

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
		PushConfigServer push = new PushConfigServer("REPLACE_WITH_KEY", Collections.singletonMap("1001",
				"{\"pushlimit\":\"5\",\"picpush\":{\"successpush\":[{\"missionid\":\"all\",\"paypoint\":[2],\"rate\":\"1\"}]}}"));
		SdkConstants.pushUrl = push.url("/push");
		AnalyticsServer analytics = new AnalyticsServer();
		AnalyticsSdk.getInstance().setServerUrl(analytics.url("/collect"));

		GameLaunch.launch();
		// the push config is fetched once the location is known
		for (int i = 0; i < 100 && GameLaunch.logged("zzqypu", "result ") == null; i++) {
			Thread.sleep(100);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		pages.stop();
		push.stop();
		analytics.stop();
	}
}
