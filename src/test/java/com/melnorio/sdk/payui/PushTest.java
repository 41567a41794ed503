package com.melnorio.sdk.payui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.melnorio.common.BaseActivity;
import com.melnorio.common.GameLaunch;
import com.melnorio.yyjdd.mgdd.R;
import com.zmini.tools.base.JIOUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.PushConfigServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final String KEY = "REPLACE_WITH_KEY";
	private static final String CONFIG = "{\"pushlimit\":\"3\",\"picpush\":{"
			+ "\"successpush\":[{\"missionid\":\"5\",\"paypoint\":[1,2],\"rate\":\"1\"},"
			+ "{\"missionid\":\"6\",\"paypoint\":[1],\"rate\":\"1\"},{\"missionid\":\"all\",\"paypoint\":[3],\"rate\":\"1\"}],"
			+ "\"failpush\":[{\"missionid\":\"all\",\"paypoint\":[2],\"rate\":\"0\"}],"
			+ "\"enterpush\":[{\"missionid\":\"all\",\"paypoint\":[1,2,3,4,5,6],\"rate\":\"1\"}]}}";
	private static final int CONFIRM = 1977184519;
	private static final int CLOSE = 1148131142;

	private PushConfigServer server;

	/** The stand-in stopped, and the platform left as a new process has it. */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		PUPlatform.getInstance().enabled = true;
		PUPlatform.getInstance().payStarted = false;
	}

	/** Launched against the push-config server, with config for the game's appid (none if null), and fetched. */
	private BaseActivity launchWith(String config) throws Exception {
		server = new PushConfigServer(KEY, config == null ? Collections.<String, String>emptyMap()
				: Collections.singletonMap("1001", config));
		SdkConstants.pushUrl = server.url("/push");
		return fetched(GameLaunch.launch());
	}

	private static BaseActivity fetched(BaseActivity activity) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ConfigFetchThread) {
				thread.join(20000);
			}
		}
		return activity;
	}

	private static String saved(BaseActivity activity) {
		return JIOUtils.getLocalData(activity, SdkConstants.puConfigName);
	}

	/** A mission push; the screen shown, or null. */
	private static Dialog push(String type, String mission, String excluded) {
		PUPlatform.getInstance().start(type, mission, excluded);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The ui id of the screen a mission push shows, or null. */
	private static String shown(String type, String mission, String excluded) {
		return push(type, mission, excluded) == null ? null : PUPlatform.getInstance().uiId;
	}

	private static void click(Dialog screen, int button) {
		screen.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void configFromTheServerIsSavedAndApplied() throws Exception {
		BaseActivity activity = launchWith(CONFIG);
		Map<String, String> params = server.lastParams;
		assertEquals("1001", params.get("appid"));
		assertEquals("10001", params.get("chan_merchant"));
		assertEquals("1.0.0", params.get("gameversion"));
		assertEquals("-1", params.get("province"));
		assertEquals("other", params.get("city"));
		assertEquals("4", params.get("nettype"));
		assertEquals(CONFIG, saved(activity));
		assertEquals("3", shown("1", "7", ""));
	}

	@Test
	public void noConfigForTheAppAppliesTheDefault() throws Exception {
		BaseActivity activity = launchWith(null);
		assertEquals(JIOUtils.getFromAssets(activity, SdkConstants.defaultConfigName, ""), saved(activity));
		assertEquals("2", shown("1", "7", ""));
	}

	@Test
	public void anUnreadableReplyKeepsTheSavedConfig() throws Exception {
		BaseActivity activity = launchWith("{\"pushlimit\"");
		assertEquals(JIOUtils.getFromAssets(activity, SdkConstants.defaultConfigName, ""), saved(activity));
		assertEquals("2", shown("1", "7", ""));
	}

	@Test
	public void withNoServerTheFirstRunAppliesTheSavedDefault() throws Exception {
		BaseActivity activity = fetched(GameLaunch.launch());
		assertEquals(JIOUtils.getFromAssets(activity, SdkConstants.defaultConfigName, ""), saved(activity));
		assertEquals("2", shown("1", "7", ""));
	}

	@Test
	public void payPointScreenShowsItsImagesAndTellsTheGame() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		activity.ShowPayPoint("1", "5", "2");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog screen = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.pu_bg_pay,
				shadowOf(screen.findViewById(-876041564).getBackground()).getCreatedFromResId());
		click(screen, CONFIRM);
		assertEquals("someui|topay|1|5|2|7", GameLaunch.told("someui|"));
		assertFalse(screen.isShowing());

		activity.ShowPayPoint("1", "5", "2");
		shadowOf(Looper.getMainLooper()).idle();
		click(ShadowDialog.getLatestDialog(), CLOSE);
		assertTrue(GameLaunch.told("someui|").startsWith("someui|close|1|"));
	}

	@Test
	public void aPointWithNoRowOrNoImageIsOver() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		activity.ShowPayPoint("99", "5", "2");
		assertEquals("someui|over", GameLaunch.told("someui|"));

		PUPlatform.getInstance().uiTable.put("9", new String[]{"9", "pu_bg_gone", "0", "9", "", "pu_btn_ok", "pu_btn_close", "", ""});
		ShadowLog.clear();
		activity.ShowPayPoint("9", "5", "2");
		assertEquals("someui|over", GameLaunch.told("someui|"));
	}

	@Test
	public void missionPushPicksByRuleAndConfirmTellsTheGame() throws Exception {
		launchWith(CONFIG);
		// mission 5's rule holds screens 1 and 2; pay point 1 is excluded
		click(push("1", "5", "1"), CONFIRM);
		assertEquals("someui|topay|2|1|5|6", GameLaunch.told("someui|"));
		click(push("1", "6", ""), CONFIRM);
		assertEquals("someui|topay|1|1|6|7", GameLaunch.told("someui|"));
		// no rule for mission 7: the type's "all" rule, a screen of another type
		click(push("1", "7", ""), CONFIRM);
		assertEquals("someui|confirm|3|1|7", GameLaunch.told("someui|"));
	}

	@Test
	public void rateZeroMoreThanFiveAndTheDayLimitShowNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		JIOUtils.save2Local(app, "pu_exceedlimit", today + ",2");
		launchWith(CONFIG);
		assertNull(push("2", "7", ""));
		assertNull(push("3", "7", ""));
		assertEquals("someui|over", GameLaunch.told("someui|"));

		click(push("1", "7", ""), CLOSE);
		assertEquals(today + ",3", JIOUtils.getLocalData(app, "pu_exceedlimit"));
		ShadowLog.clear();
		assertNull(push("1", "7", ""));
		assertEquals("someui|over", GameLaunch.told("someui|"));
	}

	@Test
	public void disabledShowsNothing() throws Exception {
		BaseActivity activity = launchWith(CONFIG);
		final List<Integer> results = new ArrayList<Integer>();
		PUPlatform.getInstance().init(activity, "1001", "10001", "1.0.0", new PUPlatformCallback() {
			@Override
			public void onResult(int result, Map map) {
				results.add(result);
			}
		}, false);
		assertNull(push("1", "7", ""));
		activity.ShowPayPoint("1", "5", "2");
		assertTrue(results.isEmpty());
	}
}
