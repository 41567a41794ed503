package com.sdk.dataAnalyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melnorio.common.BaseActivity;
import com.melnorio.common.GameLaunch;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AnalyticsServer;

/** The SDK's package is instrumented so that its clock is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sdk.dataAnalyse")
public class AnalyticsTest {

	private AnalyticsServer server;

	/** The SDK's file counters as a new process has them; the server. */
	@Before
	public void freshProcess() throws Exception {
		FileState.getInstance().pendingCount = FileState.getInstance().startFileIndex = FileState.getInstance().endFileIndex = 0;
		server = new AnalyticsServer();
		AnalyticsSdk.getInstance().setServerUrl(server.url("/collect"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Launched, its login record written by the upload thread; then the test drives the SDK. */
	private static BaseActivity launched() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		assertNotNull(GameLaunch.record("\"action\":\"login\""));
		GameLaunch.stopAnalytics();
		return activity;
	}

	private static String config(int pending, int start, int end) {
		return "m_endFileDataNumber=" + pending + "\nm_startFileIndex=" + start + "\nm_endFileIndex=" + end;
	}

	@Test
	public void initQueuesALoginThatTheUploadThreadWritesToAFile() throws Exception {
		GameLaunch.launch();
		assertNotNull(GameLaunch.record("\"first_start\":\"1\""));
		String saved = "";
		for (int i = 0; i < 50 && !saved.equals(config(1, 0, 0)); i++) {
			Thread.sleep(100);
			saved = FileStore.readFile("config.txt");
		}
		assertEquals(config(1, 0, 0), saved);

		// config.txt is there on the next start
		GameLaunch.launch();
		assertNotNull(GameLaunch.record("\"first_start\":\"0\""));
	}

	@Test
	public void seedingSendsEachFileAndDeletesItOnStatus1() throws Exception {
		launched();
		AnalyticsSdk.getInstance().sendSeedFiles();
		assertEquals(1, server.records.size());
		assertTrue(server.records.get(0).contains("\"action\":\"login\""));
		assertFalse(FileStore.fileExists("dataAnalyse0.txt"));
		assertEquals(config(0, 0, 0), FileStore.readFile("config.txt"));
	}

	@Test
	public void aFailedOrRejectedSendKeepsTheFile() throws Exception {
		launched();
		server.stop();
		AnalyticsSdk.getInstance().sendSeedFiles();
		assertTrue(FileStore.fileExists("dataAnalyse0.txt"));

		server = new AnalyticsServer();
		AnalyticsSdk.getInstance().setServerUrl(server.url("/collect"));
		FileStore.writeFile("dataAnalyse0.txt", "not a record\n", true);
		AnalyticsSdk.getInstance().sendSeedFiles();
		assertTrue(server.records.isEmpty());
		assertTrue(FileStore.fileExists("dataAnalyse0.txt"));
		assertEquals(config(1, 0, 0), FileStore.readFile("config.txt"));
	}

	@Test
	public void resumeAfterThirtySecondsAwayQueuesALogin() throws Exception {
		launched();
		AnalyticsSdk sdk = AnalyticsSdk.getInstance();
		sdk.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		sdk.resume();
		assertFalse(DataCache.getInstance().hasData());

		sdk.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		sdk.resume();
		assertEquals(1, DataCache.getInstance().records.size());
		assertTrue(((String) DataCache.getInstance().records.get(0)).contains("\"action\":\"login\""));
	}

	@Test
	public void setUserInfoIsSavedAndTheNextInitPutsItInRecords() throws Exception {
		BaseActivity activity = launched();
		AnalyticsSdk.getInstance().setUserInfo("Hebei", "shijiazhuang");
		assertEquals("Hebei", activity.getSharedPreferences(RegionPrefs.prefsName, Context.MODE_PRIVATE)
				.getString("province", null));

		ParamConfig.provinceParam[1] = ParamConfig.cityParam[1] = "";
		AnalyticsSdk.getInstance().init(activity, "1001", "10001", "1.0.0", "0", "12345678");
		GameLaunch.stopAnalytics();
		String record = RequestBuilder.buildCustomParams("level", new HashMap());
		assertTrue(record.contains("\"province\":\"Hebei\"") && record.contains("\"city\":\"shijiazhuang\""));
	}

	@Test
	public void moreThanAHundredRecordsSpanFiles() throws Exception {
		launched();
		for (int i = 0; i < 150; i++) {
			AnalyticsSdk.getInstance().insertData(RequestBuilder.buildCustomParams("level", new HashMap()));
		}
		AnalyticsSdk.getInstance().uploadPending();
		assertEquals(100, FileStore.readFile("dataAnalyse0.txt").split("\n").length);
		assertEquals(51, FileStore.readFile("dataAnalyse1.txt").split("\n").length);
		assertEquals(config(51, 0, 1), FileStore.readFile("config.txt"));
	}

	@Test
	public void aConfigMissingAKeyResetsTheFiles() throws Exception {
		launched();
		FileStore.writeFile("config.txt", "m_endFileDataNumber=1\nm_startFileIndex=0", false);
		FileState.getInstance().loadConfig();
		assertFalse(FileStore.fileExists("config.txt"));
		assertFalse(FileStore.fileExists("dataAnalyse0.txt"));

		// the first files were sent already: the later ones are deleted all the same
		FileStore.writeFile("dataAnalyse2.txt", "{}\n", false);
		FileStore.writeFile("config.txt", "m_startFileIndex=2", false);
		FileState.getInstance().loadConfig();
		assertFalse(FileStore.fileExists("dataAnalyse2.txt"));
	}

	@Test
	public void readingTheFilesLeavesNoneOpen() throws Exception {
		launched();
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 200; i++) {
			FileStore.readFile("config.txt");
		}
		assertTrue(new File("/proc/self/fd").list().length - open < 100);
	}
}
