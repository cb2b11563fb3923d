/*
 * Robolectric tests for AppConnect's startup, server replies, points and config lookups. start is
 * shared with the other test classes: it makes AsyncTasks run on the calling thread, gets the
 * instance for app1/key1 and drains the main looper, so startup work is done when it returns. Each
 * test here closes the connect in the teardown. Points records each UpdatePointsListener callback
 * as a string, so a test can compare the whole sequence of callbacks at once.
 */
package cn.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	final Context context = RuntimeEnvironment.getApplication();
	AppConnect connect;

	// Starts the SDK as an app does, with its background tasks run in place.
	static AppConnect start(Context context) {
		// Tasks are run in place and the looper is drained so that the connect's startup has
		// finished before the caller uses it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppConnect connect = AppConnect.getInstance("app1", "key1", context);
		ShadowLooper.idleMainLooper();
		return connect;
	}

	// Records what a points listener hears.
	static class Points implements UpdatePointsListener {
		final List<String> heard = new ArrayList<String>();

		public void getUpdatePoints(int total) {
			heard.add("total " + total);
		}

		public void getUpdatePointsFailed(String error) {
			heard.add("failed " + error);
		}
	}

	@After
	public void close() {
		connect.close();
	}

	@Test
	public void startRecordsTheSetupAndKeepsTheClientId() {
		connect = start(context);
		assertEquals(context, connect.setupContext);
		String clientId = AppConnect.clientId;
		assertEquals(36, clientId.length());
		// The base params join the app id, the app key and the generated client id.
		assertEquals("app_id=app1&app_key=key1&client_id=" + clientId, AppConnect.baseParams);
		connect.close();
		connect = start(context);
		// The client id survives close and a fresh start, so it is kept between sessions.
		assertEquals(clientId, AppConnect.clientId);
	}

	@Test
	public void aReplyIsKeptAndTakenAndWithoutOneTheKeptReplyIsUsed() {
		connect = start(context);
		// A reply without success=true is rejected. One with it is accepted and its sign seed is
		// taken.
		assertFalse(connect.handleConnectResult("sign_seed=s1\nsign_param=p1"));
		assertTrue(connect.handleConnectResult("success=true\nsign_seed=s2\nsign_param=p2"));
		assertEquals("s2", connect.signSeed);
		connect.close();
		// no server answers here: the connect falls back to the kept reply
		connect = start(context);
		assertEquals("s2", connect.signSeed);
		assertEquals("p2", connect.signParam);
	}

	@Test
	public void pointsOnlineWithNoReplyFailWithTheLanguageText() {
		connect = start(context);
		Points listener = new Points();
		connect.awardPoints(10, listener);
		connect.spendPoints(3, listener);
		// Each call reports one failure, and the error text here is empty.
		assertEquals(List.of("failed ", "failed "), listener.heard);
	}

	@Test
	public void pointsOfflineAreKeptThenSentFirstAndCleared() {
		connect = start(context);
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// With no active network, award and spend report nothing and cache the net 10 - 4 = 6
		// points.
		shadowOf(manager).setActiveNetworkInfo(null);
		Points listener = new Points();
		connect.awardPoints(10, listener);
		connect.spendPoints(4, listener);
		assertTrue(listener.heard.isEmpty());
		assertEquals(6, connect.readCachedPoints(AppConnect.prefs, ""));
		shadowOf(manager).setActiveNetworkInfo(online);
		List<String> sent = new ArrayList<String>();
		// The replacement connection records only the last parameter of each request, from the
		// last '&' on, and returns no reply.
		AppConnect.appURLConnection = new AppURLConnection() {
			@Override
			String request(String url, String params) {
				sent.add(params.substring(params.lastIndexOf('&')));
				return null;
			}
		};
		// Back online, a single award first sends the cached 6 points, then the new 1, and clears
		// the cache to 0. Only one failure is heard.
		connect.awardPoints(1, listener);
		// The normal connection is put back because appURLConnection is static and shared with
		// later tests.
		AppConnect.appURLConnection = new AppURLConnection();
		assertEquals(List.of("&points=6", "&points=1"), sent);
		assertEquals(0, connect.readCachedPoints(AppConnect.prefs, ""));
		assertEquals(List.of("failed "), listener.heard);
	}

	@Test
	public void aPointsReplyTellsTheTotalOnlyWhenGood() {
		connect = start(context);
		Points listener = new Points();
		AppConnect.updatePointsNotifier = listener;
		// Only a reply with success=true and a numeric points value notifies the listener.
		// success=false and points=many both return false without a callback.
		assertTrue(connect.parsePointsResult("success=true\npoints=120"));
		assertFalse(connect.parsePointsResult("success=false\npoints=130"));
		assertFalse(connect.parsePointsResult("success=true\npoints=many"));
		assertEquals(List.of("total 120"), listener.heard);
	}

	@Test
	public void configFallsBackToItsDefault() {
		connect = start(context);
		// An unknown key reads as empty, or as the default when one is given.
		assertEquals("", connect.getConfig("k"));
		assertEquals("d", connect.getConfig("k", "d"));
		List<String> heard = new ArrayList<String>();
		// With a plain Object as the ad object and class, the sync read still gives empty, and the
		// async read delivers the default once the looper runs.
		AppConnect.adObject = new Object();
		AppConnect.adClass = Object.class;
		assertEquals("", connect.getConfig_Sync("k"));
		connect.getConfig("k", "d", new AppListener() {
			@Override
			public void onGetConfig(String value) {
				heard.add(value);
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("d"), heard);
	}
}
