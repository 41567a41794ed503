package com.melnorio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@After
	public void answerNotPaid() {
		GameInterface.setPaidForTest(false);
	}

	private static void pay(BaseActivity activity, String pointid, String position, String level) {
		activity.Pay(pointid, position, level);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String billed() {
		return GameLaunch.logged("GameInterface", "doBilling");
	}

	@Test
	public void unpaidBillingTellsTheGameAndIsRecorded() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		pay(activity, "1", "1", "1");

		// cpParam: uid, the channel's code for 4G (the fifth of five), version, point and level codes
		String uid = StatsManager.getInstance().getInfo(activity, "userid");
		assertEquals("doBilling 2 001 " + uid + "15010101", billed());
		assertEquals("pay|fail|1|0", GameLaunch.told("pay|"));
		assertFalse(activity.paying);
		assertEquals("", StatsManager.getInstance().readStats(activity));
		JSONObject data = new JSONObject(new JSONObject(GameLaunch.record("\"action\":\"pay\"")).getString("data"));
		assertEquals("1", data.getString("pointid"));
		assertEquals("2", data.getString("price"));
		assertEquals("-1", data.getString("result"));
		assertEquals("0", data.getString("returnCode"));
		assertEquals("ChinaMobile", data.getString("payMethod"));
	}

	@Test
	public void paidBillingAddsToStatsAndClosesThePushedScreen() throws Exception {
		BaseActivity activity = GameLaunch.launch();
		activity.ShowPayPoint("1", "1", "1");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog screen = ShadowDialog.getLatestDialog();
		assertTrue(screen.isShowing());

		GameInterface.setPaidForTest(true);
		pay(activity, "1", "1", "1");
		assertEquals("pay|success|1", GameLaunch.told("pay|"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0,1.0", StatsManager.getInstance().readStats(activity));
		assertFalse(screen.isShowing());
	}

	@Test
	public void monthPointIsBilledAsType4() throws Exception {
		pay(GameLaunch.launch(), "3", "1", "1");
		assertTrue(billed().startsWith("doBilling 4 003 "));
	}

	@Test
	public void nothingIsBilledBeforeInitOrForAPointNotInTheList() throws Exception {
		BaseActivity activity = GameLaunch.create();
		pay(activity, "1", "1", "1");
		assertNull(billed());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		pay(activity, "99", "1", "1");
		assertNull(billed());
		assertNull(GameLaunch.told("pay|"));
	}

	@Test
	public void cpParamTakesTheFirstCodeAndZerosWhereTheTableHasNoValue() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("DC_CHANNEL", "20002");
		BaseActivity activity = GameLaunch.launch();
		pay(activity, "1", "9", "9");
		String uid = StatsManager.getInstance().getInfo(activity, "userid");
		assertEquals("doBilling 2 001 " + uid + "00010000", billed());
	}
}
