package com.melnorio.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.melnorio.common.BaseActivity;
import com.melnorio.common.GameLaunch;
import com.melnorio.sdk.payui.PUPlatform;
import com.sdk.dataAnalyse.ParamConfig;
import com.sdk.dataAnalyse.RegionPrefs;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IpPageServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	private IpPageServer pages;

	/** The location's static state as a new process has it. */
	@Before
	public void freshProcess() {
		CityInfo.province = IpLocator.province = CityTable.DEFAULT_LOCATION[1];
		CityInfo.provinceId = IpLocator.provinceId = CityTable.DEFAULT_LOCATION[0];
		CityInfo.city = IpLocator.city = "other";
	}

	@After
	public void stopPages() {
		if (pages != null) {
			pages.stop();
		}
	}

	private BaseActivity launchWithPage(String place) throws Exception {
		Map<String, String> places = new HashMap<String, String>();
		if (place != null) {
			places.put("127.0.0.1", place);
		}
		pages = new IpPageServer(places);
		pages.useAsProxy();
		return GameLaunch.launch();
	}

	private static String field(BaseActivity activity, String name) throws Exception {
		Field field = BaseActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (String) field.get(activity);
	}

	@Test
	public void lookupReachesTheGameThePushedScreensAndAnalytics() throws Exception {
		BaseActivity activity = launchWithPage("河北省石家庄市");
		assertEquals("loc|Hebei|9|shijiazhuang", GameLaunch.told("loc|"));
		assertEquals("Hebei", field(activity, "m_province"));
		assertEquals("9", field(activity, "m_provinceId"));
		assertEquals("shijiazhuang", field(activity, "m_city"));
		assertEquals("9", PUPlatform.getInstance().provinceId);
		assertEquals("shijiazhuang", PUPlatform.getInstance().city);
		assertEquals("Hebei", ParamConfig.provinceParam[1]);
		assertEquals("shijiazhuang", ParamConfig.cityParam[1]);
		SharedPreferences saved = activity.getSharedPreferences(RegionPrefs.prefsName, Context.MODE_PRIVATE);
		assertEquals("Hebei", saved.getString("province", null));
		assertEquals("shijiazhuang", saved.getString("city", null));
		assertEquals("Hebei,9,shijiazhuang", FileNetUtil.readFile(activity, "z_default_loc"));

		// the timeout reports too, later: only the first report counts
		CityInfo.getInstance().resultListener.onLocated("Other", "-1", "other");
		assertEquals("loc|Hebei|9|shijiazhuang", GameLaunch.told("loc|"));
	}

	@Test
	public void aReportArrivingWhileTheFirstIsAppliedIsDropped() throws Exception {
		final CountDownLatch inCallback = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final List<String> reports = new CopyOnWriteArrayList<String>();
		CityInfo.cityInfo = null;
		final CityInfo info = CityInfo.getInstance();
		info.context = RuntimeEnvironment.getApplication();
		info.callback = new LocCallBack() {
			@Override
			public void onResult(String province, String provinceId, String city) {
				reports.add(province);
				inCallback.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		};
		Thread lookup = report(info, "Hebei");
		inCallback.await();
		Thread timeout = report(info, "Other");
		timeout.join(500);
		release.countDown();
		lookup.join();
		timeout.join();
		assertEquals("[Hebei]", reports.toString());
	}

	private static Thread report(final CityInfo info, final String province) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				info.resultListener.onLocated(province, "9", "shijiazhuang");
			}
		};
		thread.start();
		return thread;
	}

	@Test
	public void aPageNamingNoPlaceLeavesTheDefaults() throws Exception {
		launchWithPage(null);
		assertEquals("loc|Other|-1|other", GameLaunch.told("loc|"));
	}

	@Test
	public void aCityOfAnotherProvinceIsNotTaken() throws Exception {
		launchWithPage("浙江省苏州市");
		assertEquals("loc|Zhejiang Sheng|14|other", GameLaunch.told("loc|"));
	}

	@Test
	public void offlineTheCacheIsReportedAtOnceOrElseTheDefaults() throws Exception {
		GameLaunch.phone();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();

		Robolectric.buildActivity(BaseActivity.class).setup();
		assertEquals("loc|Other|-1|other", GameLaunch.told("loc|"));

		// a cache of two fields changes the province and its id; the city keeps
		CityInfo.cityInfo = null;
		FileNetUtil.writeFile(app, "z_default_loc", "Hebei,9");
		Robolectric.buildActivity(BaseActivity.class).setup();
		assertEquals("loc|Hebei|9|other", GameLaunch.told("loc|"));

		CityInfo.cityInfo = null;
		FileNetUtil.writeFile(app, "z_default_loc", "Zhejiang Sheng,14,hangzhou");
		Robolectric.buildActivity(BaseActivity.class).setup();
		assertEquals("loc|Zhejiang Sheng|14|hangzhou", GameLaunch.told("loc|"));
	}
}
