/*
 * Robolectric tests for the two mediation adapters that bring up the pop ad, run against the host
 * classes under stubs. Each test registers an adapter and inits it with a ration key, which
 * becomes the app id. It then checks that the pop ad is pending, counts what is reported to the
 * host manager, and checks that clearing drops PluginLoader.instance. AsyncTasks run on the
 * calling thread, so the init's background work is finished when initAdapter returns.
 */
package cn.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galribex.a_2;
import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.d.d;
import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void theInterstitialAdapterShowsThePopAdAndReportsThroughOneManager() {
		AdInstlAdRegistry registry = new AdInstlAdRegistry();
		com.galribex.interstitial.adapters.WapsAdapter.load(registry);
		// The interstitial adapter registers under network type 8.
		assertSame(com.galribex.interstitial.adapters.WapsAdapter.class, registry.adapters.get(8));
		com.galribex.interstitial.adapters.WapsAdapter adapter =
				new com.galribex.interstitial.adapters.WapsAdapter();
		AdInstlManager manager = new AdInstlManager(context);
		// adInstlMgr is set by hand, because the host sets it before calling handleAd.
		adapter.adInstlMgr = manager;
		d ration = new d();
		ration.key = "app8";
		adapter.initAdapter(manager, ration);
		ShadowLooper.idleMainLooper();
		AppConnect connect = AppConnect.getInstance(context);
		// The ration key becomes app_id in the base params, with WAPS as the app key.
		assertTrue(AppConnect.baseParams.startsWith("app_id=app8&app_key=WAPS&"));
		assertTrue(connect.popAdInitPending);
		// Two handleAd calls give two impressions, both reported through the same report manager
		// instance.
		adapter.handleAd();
		adapter.handleAd();
		assertTrue(connect.popAdPending);
		assertEquals(2, manager.impressions.size());
		assertSame(manager.impressions.get(0), manager.impressions.get(1));
		adapter.clear();
		assertNull(PluginLoader.instance);
	}

	@Test
	public void theScreenAdapterShowsThePopAdOncePerLoadAndReportsNoData() {
		a_2 registry = new a_2();
		com.galribex.screen.interstitial.adapters.WapsAdapter.load(registry);
		// The screen adapter registers under the key 8_instl.
		assertSame(com.galribex.screen.interstitial.adapters.WapsAdapter.class,
				registry.adapters.get("8_instl"));
		com.galribex.screen.interstitial.adapters.WapsAdapter adapter =
				new com.galribex.screen.interstitial.adapters.WapsAdapter();
		AdViewManager manager = new AdViewManager(context, "screen");
		Ration ration = new Ration();
		ration.key = "app9";
		ration.suffixKey = "screen";
		adapter.initAdapter(context, manager, ration);
		ShadowLooper.idleMainLooper();
		AppConnect connect = AppConnect.getInstance(context);
		assertTrue(connect.popAdInitPending);
		// After one init, two showInstl calls and a handle give a single displayed report, keyed
		// by the ration's suffixKey.
		adapter.showInstl(context);
		adapter.showInstl(context);
		adapter.handle();
		assertTrue(connect.popAdPending);
		assertEquals(List.of("displayed screen"), manager.reports);
		// the 20-second timeout with no plugin
		adapter.initAdapter(context, manager, ration);
		// Running the ScheduleTask directly ends the wait with no plugin present, so the next
		// showInstl reports a failure instead of a display.
		new ScheduleTask(connect, context, "app9", "waps", AppConnect.clientId).run();
		adapter.showInstl(context);
		assertEquals(List.of("displayed screen", "failed screen"), manager.reports);
		adapter.clean();
		assertNull(PluginLoader.instance);
	}
}
