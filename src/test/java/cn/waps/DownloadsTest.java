/*
 * Robolectric tests for download notifications, cleanup of a downloaded file, and the handling and
 * reporting of package installs. The setup starts the SDK and registers a download listener that
 * logs its callbacks into heard. It also swaps AppConnect.appURLConnection for one that logs each
 * request's params into sent and returns no reply. The teardown puts back a normal connection and
 * turns install logging off, because both are static. installIntent reads the intent saved in the
 * content PendingIntent of the last notification.
 */
package cn.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	final Context context = RuntimeEnvironment.getApplication();
	final NotificationHelper helper = new NotificationHelper(context);
	final List<String> heard = new ArrayList<String>();
	final List<String> sent = new ArrayList<String>();
	AppConnect connect;

	@Before
	public void start() {
		connect = ConnectTest.start(context);
		connect.setDownloadListener(new AppListener() {
			@Override
			public void onMessageShown() {
				heard.add("message shown");
			}

			@Override
			public void onReportFinished() {
				heard.add("report finished");
			}
		});
		// records what the report requests send; no server answers them
		AppConnect.appURLConnection = new AppURLConnection() {
			@Override
			String request(String url, String params) {
				sent.add(params);
				return null;
			}
		};
	}

	@After
	public void close() {
		AppConnect.appURLConnection = new AppURLConnection();
		InstallLog.enabled = false;
		connect.close();
	}

	Intent installIntent() {
		return shadowOf(helper.notification.contentIntent).getSavedIntent();
	}

	@Test
	public void theDownloadNotificationOpensTheFileOnTheSdCardOrInInternalStorage() {
		// With storage mounted, the file is looked up under the external storage directory, and
		// .apk is added to the bare name. Passing true gives sound and lights.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		helper.showDownloadNotification("game", 7, null, "done", true);
		assertEquals(Notification.DEFAULT_SOUND, helper.notification.defaults);
		assertEquals(Notification.FLAG_SHOW_LIGHTS, helper.notification.flags);
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory()
				+ ConfigStrings.decrypt("") + "game.apk")),
				installIntent().getData());
		assertEquals(Constants.mimeType, installIntent().getType());
		// With storage removed, the file comes from internal storage, and a name that already ends
		// in .apk is kept unchanged. Passing false gives auto cancel.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		helper.showDownloadNotification("game.apk", 7, null, "done", false);
		assertEquals(Notification.FLAG_AUTO_CANCEL, helper.notification.flags);
		assertEquals(Uri.fromFile(context.getFileStreamPath("game.apk")), installIntent().getData());
	}

	@Test
	public void notificationsAreBuiltThenEndAtTheHiddenService() {
		// Each of these calls throws NullPointerException here. Even so, showNotification and
		// showSimpleNotification have already set the notification fields checked after them.
		assertThrows(NullPointerException.class, () -> helper.showNotification("game", 7, "50%"));
		assertEquals("", helper.notification.tickerText);
		assertEquals(android.R.drawable.stat_sys_download, helper.notification.icon);
		assertThrows(NullPointerException.class, () -> helper.showSimpleNotification("g", 8, "1%"));
		assertEquals(Notification.FLAG_AUTO_CANCEL, helper.notification.flags);
		assertThrows(NullPointerException.class, () -> helper.cancelNotification(7));
		assertThrows(NullPointerException.class, () -> helper.cancelLater(7, "game"));
	}

	@Test
	public void theCleanupDeletesTheInternallyKeptFile() throws Exception {
		File kept = context.getFileStreamPath("game.apk");
		assertTrue(kept.createNewFile());
		// The task deletes the .apk kept in internal storage for the bare name. Run again with the
		// full name and no file left, it must not throw.
		new DelayedCleanupTask(helper, context, "game").run();
		assertFalse(kept.exists());
		new DelayedCleanupTask(helper, context, "game.apk").run();
	}

	/**
	 * The receiver is registered and then called directly with a package: data URI. The looper is
	 * drained so that posted report work runs.
	 */
	void receive(String pkg) {
		PackageInstallReceiver receiver = new PackageInstallReceiver();
		context.registerReceiver(receiver, new IntentFilter("install"));
		receiver.onReceive(context, new Intent(ConfigStrings.decrypt(""), Uri.parse("package:" + pkg)));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anInstallIsReportedSignedAndTheAppLaunchedAndRecorded() {
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.game";
		launcher.activityInfo.name = "com.example.game.Main";
		// A launcher activity is registered for the package so that the receiver can find it and
		// start it.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
		// The stored weight 3 is recorded together with the package name, as com.example.game&3.
		context.getSharedPreferences(Constants.prefsName, 0).edit().putString("weight", "3").commit();
		connect.signSeed = "seed";
		connect.signParam = "&sign=";
		InstallLog.enabled = true;
		receive("com.example.game");
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.game.Main", launch.getComponent().getClassName());
		assertEquals("com.example.game&3", new SDKUtils(context).loadStringFromLocal("", ""));
		assertEquals("com.example.game", context.getSharedPreferences("", 0).getString("0", ""));
		// The expected sign is the hash of the client id, seed and package name joined together
		// and lower-cased.
		String sign = AppConnect.hashBytes((AppConnect.clientId + "seed" + "com.example.game")
				.toLowerCase().getBytes());
		assertEquals(AppConnect.baseParams + "&installed=com.example.game&sign=" + sign, sent.get(0));
		assertTrue(sent.get(1).contains("&removed=com.example.game&sign="));
		// Three report finished callbacks follow this install.
		assertEquals(List.of("report finished", "report finished", "report finished"), heard);
		// an unknown package is reported, but nothing is launched or recorded
		receive("com.example.none");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The saved record still holds the earlier package.
		assertEquals("com.example.game&3", new SDKUtils(context).loadStringFromLocal("", ""));
	}

	@Test
	public void aReportReplyShowsItsMessageOnce() {
		// A reply is accepted only with success=true, and its message is kept for the task to
		// show.
		assertTrue(connect.handlePackageResult("success=true\nmessage=Installed\ninstall=true"));
		PackageReportTask task = new PackageReportTask(connect, "com.example.game");
		// Only the first handleResult shows the message toast. The second adds just another report
		// finished.
		task.handleResult(true);
		assertEquals("Installed", ShadowToast.getTextOfLatestToast());
		task.handleResult(true);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(List.of("message shown", "report finished", "report finished"), heard);
		// Without success=true the reply is rejected.
		assertFalse(connect.handlePackageResult("message=none"));
	}
}
