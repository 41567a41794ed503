package com.melnorio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

	@Test
	public void infoForEachArg() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		StatsManager stats = StatsManager.getInstance();
		assertEquals("10001", stats.getInfo(activity, "channelid"));
		assertEquals("1001", stats.getInfo(activity, "gameid"));
		assertEquals("1.0.0", stats.getInfo(activity, "gameversion"));
		assertTrue(stats.getInfo(activity, "userid").matches("[0-9]{8}"));
		assertEquals("tga-sample-appid", stats.getInfo(activity, "tga_appid"));
		assertEquals("bugly-sample-appid", stats.getInfo(activity, "buglyappid"));
		assertEquals("official", stats.getInfo(activity, "channelname"));
		assertTrue(stats.getInfo(activity, "macaddress").length() > 0);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		assertEquals("" + dm.widthPixels, stats.getInfo(activity, "screenwidth"));
		assertEquals("" + dm.heightPixels, stats.getInfo(activity, "screenheight"));
		assertEquals("4", stats.getInfo(activity, "network"));
		assertEquals("1", stats.getInfo(activity, "mno"));
		assertEquals("unknow", stats.getInfo(activity, "imei"));
	}

	@Test
	public void channelNameIsTheChannelIdWhereTheTableHasNoName() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("DC_CHANNEL", "20002");
		assertEquals("20002", StatsManager.getInstance().getInfo(app, "channelname"));
	}

	@Test
	public void addToStatsStartsFromEmptyAndAddsOntoTheStore() {
		Application app = RuntimeEnvironment.getApplication();
		StatsManager stats = StatsManager.getInstance();
		stats.addToStats(app, "2");
		assertEquals("2.0,1.0", stats.readStats(app));
		stats.addToStats(app, "6");
		assertEquals("8.0,2.0", stats.readStats(app));
	}
}
