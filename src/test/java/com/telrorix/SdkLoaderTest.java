package com.telrorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.melnorio.common.GameLaunch;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SdkLoaderTest {

	private final byte[] jar = new byte[30000];
	private UpdateServer server;
	private Activity activity;
	private File dir;
	private final BlockingQueue<Bundle> messages = new LinkedBlockingQueue<Bundle>();
	private final MessageCallback collect = new MessageCallback() {
		@Override
		public void onMessage(Message msg) {
			messages.add(new Bundle(msg.getData()));
		}
	};
	private final MessageListener listener = new MessageListener() {
		@Override
		public void handleMessage(Message msg) {
			collect.onMessage(msg);
		}
	};

	@Before
	public void phone() throws Exception {
		new Random(7).nextBytes(jar);
		server = new UpdateServer("2", jar);
		ConfigFetcher.serverUrl = server.url("/sdk/update");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(activity.getFilesDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);
		dir = new File(activity.getFilesDir(), "downloads");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The next message of that type, skipping others; null if none comes within 20 s. */
	private Bundle next(int type) throws InterruptedException {
		for (Bundle data = messages.poll(20, TimeUnit.SECONDS); data != null; data = messages.poll(20, TimeUnit.SECONDS)) {
			if (data.getInt("type") == type) {
				return data;
			}
		}
		return null;
	}

	private static void waitForLoad() throws InterruptedException {
		for (int i = 0; i < 200 && GameLaunch.logged("telrorix", "SdkCore.load") == null; i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void aNewerVersionIsDownloadedDecodedSavedAndLoaded() throws Exception {
		new SdkCore(activity, null).start();
		waitForLoad();
		assertEquals(3, server.ranges.size());
		SdkConfig saved = SdkCore.getSavedInfo();
		assertEquals("2", saved.version);
		assertEquals("dfgame.jar", saved.jarName);
		assertEquals("com.telrorix.dex.main.PMygameImpl", saved.implPath);
		// decoded with SdkCore's XOR: decoding once more gives back what was served
		File decoded = new File(saved.savePath, saved.jarName);
		assertFalse(Arrays.equals(jar, Files.readAllBytes(decoded.toPath())));
		SdkCore.decodeJar(saved.savePath, saved.jarName);
		assertArrayEquals(jar, Files.readAllBytes(decoded.toPath()));

		// the same version as saved: no download, straight to load
		server.ranges.clear();
		ShadowLog.clear();
		new SdkCore(activity, null).start();
		waitForLoad();
		assertNotNull(GameLaunch.logged("telrorix", "SdkCore.load"));
		assertTrue(server.ranges.isEmpty());
	}

	@Test
	public void noUpdateARefusalOrAnUnreadableReplyLoadsWhatIsThere() throws Exception {
		for (String reply : new String[] {"{\"status\":0,\"data\":[]}", "{\"status\":1}", "busy"}) {
			server.checkReply = reply;
			ShadowLog.clear();
			new SdkCore(activity, null).start();
			waitForLoad();
			assertNotNull(reply, GameLaunch.logged("telrorix", "SdkCore.load"));
		}
		assertTrue(server.ranges.isEmpty());
		assertNull(SdkCore.getSavedInfo());
	}

	@Test
	public void twoTasksPreparedTogetherEachFetchTheirOwnFile() throws Exception {
		byte[] other = new byte[jar.length];
		new Random(8).nextBytes(other);
		UpdateServer second = new UpdateServer("3", other);
		DownloadTask first = new DownloadTask("1");
		DownloadTask then = new DownloadTask("2");
		assertEquals(-1, first.prepare(server.download(), dir.getPath(), "first.bin", listener, 3, activity));
		assertEquals(-1, then.prepare(second.download(), dir.getPath(), "second.bin", listener, 3, activity));
		first.startDownload();
		then.startDownload();
		assertNotNull(next(3));
		assertNotNull(next(3));
		second.stop();
		assertArrayEquals(jar, Files.readAllBytes(new File(dir, "first.bin").toPath()));
		assertArrayEquals(other, Files.readAllBytes(new File(dir, "second.bin").toPath()));
	}

	@Test
	public void aFinishedDownloadIsReportedOnceHoweverManyPartsEndAfter() throws Exception {
		DownloadTask task = new DownloadTask("9");
		assertEquals(-1, task.prepare(server.download(), dir.getPath(), "once.bin", listener, 3, activity));
		task.threads = new DownloadThread[3]; // every part finished
		Message partEnded = new Message();
		partEnded.what = 1;
		task.handler.handleMessage(partEnded);
		task.handler.handleMessage(partEnded);
		task.onComplete();
		int reported = 0;
		for (Bundle data : messages) {
			reported += data.getInt("type") == 3 ? 1 : 0;
		}
		assertEquals(1, reported);
	}

		@Test
	public void downloaderReportsProgressThenTheFile() throws Exception {
		new Downloader(activity, server.download(), collect).download(dir.getPath(), "plain.bin", "7");
		Bundle progress = next(1);
		assertEquals(jar.length, progress.getInt("filesize"));
		Bundle done = next(3);
		assertEquals("7", done.getString("id"));
		assertArrayEquals(jar, Files.readAllBytes(new File(done.getString("path"), done.getString("filename")).toPath()));
	}

	@Test
	public void aDownloadThatKeepsFailingIsSavedAndResumed() throws Exception {
		server.failFrom = 20000;
		new Downloader(activity, server.download(), collect).download(dir.getPath(), "plain.bin", "7");
		assertNotNull(next(2));
		Map<Integer, Integer[]> saved = new DownloadDao(activity).queryThreadInfo(server.download());
		assertEquals(10000, (int) saved.get(0)[3]);
		assertEquals(10000, (int) saved.get(1)[3]);
		assertEquals(0, (int) saved.get(2)[3]);

		server.failFrom = -1;
		server.ranges.clear();
		new Downloader(activity, server.download(), collect).download(dir.getPath(), "plain.bin", "7");
		assertNotNull(next(3));
		assertEquals("[bytes=20000-29999]", server.ranges.toString());
		assertArrayEquals(jar, Files.readAllBytes(new File(dir, "plain.bin").toPath()));
	}

	@Test
	public void noSaveFolderOrTooLittleSpaceReportsFailureAndWritesNothing() throws Exception {
		File blocker = new File(activity.getFilesDir(), "blocker");
		assertTrue(blocker.createNewFile());
		new Downloader(activity, server.download(), collect).download(new File(blocker, "sdk").getPath(), "a.bin", "1");
		assertEquals("notSavePath", next(2).getString("errorInfo"));
		assertEquals(4, next(2).getInt("idx"));

		ShadowStatFs.registerStats(dir, 1, 0, 0);
		new Downloader(activity, server.download(), collect).download(dir.getPath(), "a.bin", "1");
		assertEquals("sdCardTooSmart", next(2).getString("errorInfo"));
		assertEquals(5, next(2).getInt("idx"));
		assertFalse(new File(dir, "a.bin").exists());
	}
}
