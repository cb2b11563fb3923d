/*
 * Robolectric tests for the rotating text ad view and the web ad dialog. Each test starts the SDK
 * through ConnectTest.start and sets the ad colours. It then fills the static
 * AppConnect.adInfoList, so a rotator built afterwards finds those ads. The teardown stops the
 * rotator's refresh and clears the list, so the next test starts empty. shownText drains the main
 * looper before it reads the layout's first child, because the rotator's view update is posted to
 * that looper.
 */
package cn.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	final Context context = RuntimeEnvironment.getApplication();
	final LinearLayout layout = new LinearLayout(context);
	AppConnect connect;
	AdRotator rotator;

	@Before
	public void start() {
		connect = ConnectTest.start(context);
		connect.setAdBackColor(Color.DKGRAY);
		connect.setAdForeColor(Color.WHITE);
		AppConnect.adInfoList = new ArrayList<AdInfo>();
	}

	@After
	public void close() {
		// Every test here assigns rotator before it ends. Turning off autoRefresh keeps it from
		// refreshing views after its test.
		rotator.autoRefresh = false;
		AppConnect.adInfoList = null;
		connect.close();
	}

	void addAd(String id, String text) {
		AdInfo ad = new AdInfo();
		ad.setAdId(id);
		ad.setAdText(text);
		AppConnect.adInfoList.add(ad);
		// getAdInfoList is called after every add, because the tests need the connect to see the
		// ads before a rotator is built.
		connect.getAdInfoList();
	}

	String shownText() {
		ShadowLooper.idleMainLooper();
		LinearLayout ad = (LinearLayout) layout.getChildAt(0);
		// Child 1 of the ad view is its title text. The colour check shows that the fore colour
		// set in start reached it, and performClick returns true only if a click listener ran.
		TextView title = (TextView) ad.getChildAt(1);
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		assertTrue(ad.performClick());
		return title.getText().toString();
	}

	@Test
	public void theRotatorShowsEachAdInTurnAndRemembersTheLastOne() throws Exception {
		addAd("a1", "first");
		addAd("a2", "second");
		rotator = new AdRotator(context, layout);
		assertEquals(Color.DKGRAY, ((ShapeDrawable) layout.getBackground()).getPaint().getColor());
		rotator.setRefreshInterval(1);
		// A requested interval of 1 is raised to 5 seconds, which is why the test later sleeps for
		// 6.5 seconds.
		assertEquals(5, AdRotator.refreshInterval);
		assertEquals("first", shownText());
		SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, 0);
		// The index of the ad on show is saved in shared preferences: 0 after the first ad and 1
		// after the second.
		assertEquals(0, prefs.getInt(ConfigStrings.getAdIndexPrefKey(), -1));
		// Real time must pass, 6.5 s against the 5 s interval, before the rotator moves on to the
		// second ad.
		Thread.sleep(6500);
		assertEquals("second", shownText());
		assertEquals(1, prefs.getInt(ConfigStrings.getAdIndexPrefKey(), -1));
		// a new rotator goes on after the last ad shown
		rotator.autoRefresh = false;
		layout.removeAllViews();
		rotator = new AdRotator(context, layout);
		rotator.setRefreshInterval(10);
		// After index 1 of a two-ad list, the next rotator wraps around to index 0, so "first"
		// shows again.
		assertEquals("first", shownText());
	}

	@Test
	public void withNoAdsTheRotatorShowsNothing() {
		connect.getAdInfoList();
		rotator = new AdRotator(context, layout);
		rotator.setRefreshInterval(5);
		ShadowLooper.idleMainLooper();
		// With the list empty, the rotator adds no child view even after the looper has run.
		assertEquals(0, layout.getChildCount());
	}

	void pressBack(WebAdController controller) {
		controller.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theBackKeyGoesBackInThePageOrClosesTheWebAd() {
		// The no-argument rotator only gives close a rotator to stop.
		rotator = new AdRotator();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (boolean webBack : new boolean[] { true, false }) {
			WebAdController controller = new WebAdController(activity, webBack);
			// A flag is stored first so that the last assertion can show that closing the dialog
			// removes it.
			controller.prefs.edit().putBoolean("", true).commit();
			controller.showAd(activity, "http://localhost/ad");
			// The page is the first child of the dialog's content view.
			WebView page = (WebView) ((ViewGroup) controller.dialog
					.findViewById(android.R.id.content)).getChildAt(0);
			shadowOf(page).setCanGoBack(true);
			pressBack(controller);
			// When webBack is true and the page can go back, Back calls goBack once and the dialog
			// stays open. When it is false, the first Back closes the dialog and goBack is never
			// called.
			assertEquals(webBack, controller.dialog.isShowing());
			assertEquals(webBack ? 1 : 0, shadowOf(page).getGoBackInvocations());
			shadowOf(page).setCanGoBack(false);
			// Once the page cannot go back, Back closes the dialog in both modes.
			pressBack(controller);
			assertFalse(controller.dialog.isShowing());
			assertFalse(controller.prefs.contains(""));
		}
	}
}
