/*
 * Robolectric tests of AppConnect's ad calls while no plugin is loaded. Each test starts a connect
 * through ConnectTest.start and closes it afterwards, and the shared listener appends what it
 * hears to heard. One test checks that the calls set every pending flag and that ConnectResultTask
 * clears them once adClass and adObject are set. Another checks that ScheduleTask reports no data
 * to waiting listeners, a third that each wrapper forwards its event, and the last that calls
 * needing the plugin return empty values.
 */
package cn.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdCallsTest {
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Callbacks in the order they fired; the tests compare whole lists, so both order and repeats
	 * count.
	 */
	final List<String> heard = new ArrayList<String>();
	/**
	 * Overrides only the no-data and config callbacks, so every other event stays silent and heard
	 * shows just these.
	 */
	final AppListener listener = new AppListener() {
		@Override
		public void onPopNoData() {
			heard.add("pop no data");
		}

		@Override
		public void onBannerNoData() {
			heard.add("banner no data");
		}

		@Override
		public void onGetConfig(String value) {
			heard.add("config " + value);
		}
	};
	AppConnect connect;

	@Before
	public void start() {
		connect = ConnectTest.start(context);
	}

	@After
	public void close() {
		// JUnit runs this after every test, whether it failed or not, so each test's connect gets
		// closed.
		connect.close();
	}

	// Every ad call made before the plugin is loaded, each leaving its listener.
	void callAll() {
		LinearLayout layout = new LinearLayout(context);
		connect.initPopAd(context);
		connect.showPopAd(context);
		connect.showPopAd(context, 2);
		connect.showPopAd(context, listener);
		connect.showPopAd(context, 2, listener);
		connect.setPopAdNoDataListener(listener);
		connect.setBannerAdNoDataListener(listener);
		connect.showBannerAd(context, layout);
		connect.showBannerAd(context, layout, listener);
		connect.showMiniAd(context, layout, 20);
		connect.initAdInfo("seed");
		connect.setDiyAdLoadListener(listener);
		connect.setDownloadListener(listener);
		connect.setCrashReport(true);
		connect.registerUpdateListener(context, listener);
		connect.registerCheckListener(context, listener);
		// Its default "d" is what both the replay and the timeout hand the config listener.
		connect.getConfig("k", "d", listener);
		connect.getPoints(new ConnectTest.Points());
	}

	/**
	 * The twenty pending flags are gathered in one array so a loop can check them all; a flag left
	 * out here goes unchecked.
	 */
	boolean[] flags() {
		return new boolean[] { connect.popAdInitPending, connect.popAdPending,
				connect.popAdSizedPending, connect.popAdListenerPending,
				connect.popAdSizedListenerPending, connect.popNoDataPending,
				connect.bannerNoDataPending, connect.bannerPending, connect.bannerListenerPending,
				connect.miniPending, connect.adInfoPending, connect.diyLoadPending,
				connect.downloadPending, connect.crashReportPending, connect.updatePending,
				connect.checkPending, connect.configPending, connect.pointsPending,
				connect.otherPending, connect.servicePending };
	}

	@Test
	public void callsWaitForThePluginAndAreMadeAgainWhenItLoads() {
		callAll();
		for (boolean waiting : flags()) {
			assertTrue(waiting);
		}
		// the connect ends with no plugin: the calls keep waiting
		new ConnectResultTask(connect).execute();
		// Runs what the task posted to the main looper before the check below.
		ShadowLooper.idleMainLooper();
		assertTrue(connect.popAdPending);
		// With adClass and adObject set, the next ConnectResultTask makes the waiting calls again
		// and clears every flag.
		AppConnect.adClass = Object.class;
		AppConnect.adObject = new Object();
		new ConnectResultTask(connect).execute();
		ShadowLooper.idleMainLooper();
		for (boolean waiting : flags()) {
			assertFalse(waiting);
		}
		// After the replay, only the config listener hears anything, and it gets the default "d";
		// no no-data callback fires.
		assertEquals(List.of("config d"), heard);
	}

	@Test
	public void theTimeoutTellsTheWaitingListenersThereIsNoData() {
		// Nothing is waiting yet, so the timeout calls no listener.
		new ScheduleTask(connect, context, "app1", "key1", AppConnect.clientId).run();
		assertTrue(heard.isEmpty());
		callAll();
		new ScheduleTask(connect, context, "app1", "key1", AppConnect.clientId).run();
		// Traced through ScheduleTask: popNoDataPending gives the first "pop no data" and
		// popAdListenerPending the second. bannerNoDataPending and bannerListenerPending give the
		// two "banner no data", and configPending gives the default "d".
		assertEquals(List.of("pop no data", "pop no data", "banner no data", "banner no data",
				"config d"), heard);
		heard.clear();
		AppConnect.adObject = new Object();
		// adObject is set, so the timeout returns before checking any flag.
		new ScheduleTask(connect, context, "app1", "key1", AppConnect.clientId).run();
		assertTrue(heard.isEmpty());
	}

	@Test
	public void eachWrapperHandsItsEventToItsCallback() {
		List<String> events = new ArrayList<String>();
		AppListener recorder = new AppListener() {
			public void onClose() { events.add("close"); }
			public void onPopShow() { events.add("pop show"); }
			public void onPopSizedShow() { events.add("pop sized show"); }
			public void onPopNoData() { events.add("pop no data"); }
			public void onBannerNoData() { events.add("banner no data"); }
			public void onBannerShow() { events.add("banner show"); }
			public void onDownload() { events.add("download"); }
			public void onDiyAdLoaded(AdInfo info) { events.add("diy " + info); }
			public void onPopAdInfoLoaded(AdInfo info) { events.add("pop info " + info); }
			public void onBannerAdInfoLoaded(AdInfo info) { events.add("banner info " + info); }
		};
		// One wrapper per callback, in the same order as the expected list below.
		Runnable[] wrappers = { new CloseListenerWrapper(connect, recorder),
				new PopAdShowWrapper(connect, recorder), new PopAdSizedWrapper(connect, recorder),
				new PopAdNoDataWrapper(connect, recorder), new BannerNoDataWrapper(connect, recorder),
				new BannerAdWrapper(connect, recorder), new AdCallbackRunner(connect, recorder),
				new DiyAdLoader(connect, recorder), new PopAdInfoLoader(connect, recorder),
				new BannerAdInfoLoader(connect, recorder) };
		for (Runnable wrapper : wrappers) {
			wrapper.run();
		}
		// Each loader's event ends in "null" because it passed null to its callback.
		assertEquals(List.of("close", "pop show", "pop sized show", "pop no data",
				"banner no data", "banner show", "download", "diy null", "pop info null",
				"banner info null"), events);
	}

	@Test
	public void callsWithoutAnAnswerFromThePluginGiveNothing() {
		// The version is answered without the plugin; the calls below need the plugin and give
		// empty values.
		assertEquals("3.0.1", connect.getSdkVersion());
		assertEquals("", connect.getOnlineVersion());
		assertFalse(connect.hasPopAd(context));
		assertNull(connect.getPopAdDialog());
		assertNull(connect.getPopAdView(context));
		assertNull(connect.getAdInfo());
		connect.setOffersCloseListener(listener);
		connect.setMoreCloseListener(listener);
		connect.setFeedbackCloseListener(listener);
		connect.showOffers(context);
		connect.showMore(context, "u");
		connect.showFeedback(context);
		connect.clickAd(context, "ad1");
		connect.downloadAd(context, "ad1");
		connect.setUpdatePointsFlag(true);
		connect.setPointsCache(false);
		connect.checkUpdate(context);
		assertNull(connect.getPopAdView(context, 300, 200));
		connect.deleteJar(context);
		// deleteJar leaves the files directory itself in place.
		assertTrue(context.getFilesDir().isDirectory());
		assertTrue(heard.isEmpty());
		connect.setAdBackColor(Color.BLUE);
		connect.setAdForeColor(Color.YELLOW);
		// The colors go to static fields, and the fore color lands in adTextColor.
		assertEquals(Color.BLUE, AppConnect.adBackColor);
		assertEquals(Color.YELLOW, AppConnect.adTextColor);
		AppConnect.adInfoList = null;
		// getAdInfoList turns a null list into an empty one and sets AdRotator.adCount to its
		// size: 0 here, and 1 after one AdInfo is added.
		assertTrue(connect.getAdInfoList().isEmpty());
		assertEquals(0, AdRotator.adCount);
		AppConnect.adInfoList.add(new AdInfo());
		connect.getAdInfoList();
		assertEquals(1, AdRotator.adCount);
		// The list is static, so it is reset for the tests that follow.
		AppConnect.adInfoList = null;
	}
}
