/*
 * Runs the SDK's public calls the way an app would, under Robolectric, then drives the two
 * mediation adapters by hand: the interstitial one through initAdapter, handleAd and clear, and
 * the screen one through initAdapter, showInstl and clean. Each step prints what it got, so the
 * printed output is what shows the result.
 */
import android.content.Context;
import android.widget.LinearLayout;

import cn.waps.AdRotator;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsListener;

import com.galribex.a_2;
import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.d.d;
import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// The README's example: an app's calls to the SDK, then the mediation host driving each adapter,
// under Robolectric. Run it with: mvn -B test -Dtest=ReadmeExample
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
	@Test
	public void run() {
		Context app = RuntimeEnvironment.getApplication();
		// AsyncTasks now run their background work inline on the test thread, while what they post
		// to the main looper still waits for idleMainLooper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		AppConnect connect = AppConnect.getInstance("example-app", "example-key", app);
		// Drains the main looper so that whatever getInstance posted has run before the calls
		// below.
		ShadowLooper.idleMainLooper();
		System.out.println("SDK version: " + connect.getSdkVersion());
		connect.awardPoints(10, new UpdatePointsListener() {
			public void getUpdatePoints(int total) {
				System.out.println("points total: " + total);
			}

			public void getUpdatePointsFailed(String error) {
				System.out.println("points failed: no server answered '" + error + "'");
			}
		});
		System.out.println("config 'theme': " + connect.getConfig("theme", "light"));
		connect.showPopAd(app);
		System.out.println("pop ad: waiting for the plugin");
		LinearLayout layout = new LinearLayout(app);
		new AdRotator(app, layout).setRefreshInterval(30);
		ShadowLooper.idleMainLooper();
		System.out.println("mini ads shown: " + layout.getChildCount());
		connect.close();

		AdInstlAdRegistry registry = new AdInstlAdRegistry();
		com.galribex.interstitial.adapters.WapsAdapter.load(registry);
		System.out.println("interstitial adapters: " + registry.adapters);
		AdInstlManager instl = new AdInstlManager(app);
		com.galribex.interstitial.adapters.WapsAdapter first =
				new com.galribex.interstitial.adapters.WapsAdapter();
		// initAdapter only reads the manager's activityReference, while handleAd builds its
		// AdInstlReportManager from this field, so it has to be set by hand.
		first.adInstlMgr = instl;
		d instlRation = new d();
		instlRation.key = "example-app";
		first.initAdapter(instl, instlRation);
		ShadowLooper.idleMainLooper();
		first.handleAd();
		System.out.println("interstitial impressions: " + instl.impressions.size());
		first.clear();

		a_2 screenRegistry = new a_2();
		com.galribex.screen.interstitial.adapters.WapsAdapter.load(screenRegistry);
		System.out.println("screen adapters: " + screenRegistry.adapters);
		AdViewManager manager = new AdViewManager(app, "screen");
		Ration ration = new Ration();
		ration.key = "example-app";
		// Becomes the adapter's key for getAdRationContext and its onAd reports; it is the same
		// name the AdViewManager was created with.
		ration.suffixKey = "screen";
		com.galribex.screen.interstitial.adapters.WapsAdapter second =
				new com.galribex.screen.interstitial.adapters.WapsAdapter();
		second.initAdapter(app, manager, ration);
		ShadowLooper.idleMainLooper();
		// initAdapter set isRecieved, so unless onPopNoData fired in the meantime, this shows the
		// pop ad once and reports it displayed.
		second.showInstl(app);
		System.out.println("screen reports: " + manager.reports);
		second.clean();
	}
}
