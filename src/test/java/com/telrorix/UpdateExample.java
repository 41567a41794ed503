package com.telrorix;

import android.app.Activity;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import standin.UpdateServer;

/**
 * Example (README): the SDK update run against the update-server stand-in, then a plain download, with
 * the messages printed. Not a test; run it with:
 * mvn -q test -Dtest=UpdateExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateExample {

	@Test
	public void update() throws Exception {
		byte[] jar = new byte[30000];
		new Random().nextBytes(jar);
		UpdateServer server = new UpdateServer("2", jar);
		ConfigFetcher.serverUrl = server.url("/sdk/update");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This gives the parent of the files dir 1,048,576 blocks in all, with 524,288 free and
		// 524,288 available.
		ShadowStatFs.registerStats(activity.getFilesDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);

		new SdkCore(activity, null).start();
		// Polls at most 100 times, 100 ms apart, so about 10 s. It stops early once saved info
		// appears, and after 10 s it goes on even if none was saved.
		for (int i = 0; i < 100 && SdkCore.getSavedInfo() == null; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("telrorix")) {
			System.out.println("sdk: " + item.msg);
		}
		SdkConfig saved = SdkCore.getSavedInfo();
		System.out.println("saved update: version " + saved.version + ", " + saved.savePath + "/" + saved.jarName);

		final CountDownLatch done = new CountDownLatch(1);
		new Downloader(activity, server.download(), new MessageCallback() {
			@Override
			public void onMessage(Message msg) {
				System.out.println("download: " + msg.getData());
				// A message of type 1 leaves the latch alone; any other type releases the wait.
				if (msg.getData().getInt("type") != 1) {
					done.countDown();
				}
			}
		}).download(new File(activity.getFilesDir(), "downloads").getPath(), "plain.bin", "1");
		// This waits at most 20 s. The await result is not checked, so the server is stopped
		// either way.
		done.await(20, TimeUnit.SECONDS);
		server.stop();
	}
}
