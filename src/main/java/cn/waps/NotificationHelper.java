/*
 * Posts and cancels status-bar notifications for a download. It can show a progress notice with
 * ticker text from the language map, or a finished notice whose tap opens the saved file through a
 * view intent. Its cancel method can also schedule a later cleanup. Texts are loaded lazily from
 * AppConnect.getLanguageMap. The notification manager is looked up again each time a notice is
 * shown. cancelLater uses the stored manager, so it relies on a show method having run first,
 * while cancelNotification does its own lookup.
 */
package cn.waps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NotificationHelper {
	public Notification notification;

	private NotificationManager notificationManager;

	private Context context;
	private String label = "";
	protected static boolean initialized = false;
	public static boolean sdkEnabled = true;
	public static String savedPath = "";

	/**
	 * Set by each constructor and used as the time of progress notices, so updates keep one fixed
	 * timestamp; being static, a newer helper changes it for all of them.
	 */
	static long startTime;

	private Map languageMap;

	public NotificationHelper(Context context) {
		this.context = context;
		startTime = System.currentTimeMillis();
	}

	/**
	 * Decrypted once at class initialisation and passed to getSystemService for every lookup.
	 */
	private static String notificationService = ConfigStrings
			.decrypt("");

	@SuppressWarnings("deprecation")
	public void showNotification(String fileName, int iconId, String label) {
		// Loaded lazily and reloaded while the map is still empty.
		if (languageMap == null || languageMap.size() == 0) {
			languageMap = AppConnect.getLanguageMap(context);
		}

		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;

		notification.tickerText = (CharSequence) languageMap.get(ApiKeys.tickerKey);
		notification.when = startTime;

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent it = new Intent();
		// Request code 100 with FLAG_CANCEL_CURRENT replaces any earlier pending intent under that
		// code.
		PendingIntent pit = PendingIntent.getActivity(context, 100, it,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, fileName, label + "", pit);

		notificationManager = (NotificationManager) context
				.getSystemService(notificationService);

		// iconId is the notification id, so posting again with the same id replaces the earlier
		// notice.
		notificationManager.notify(iconId, notification);
	}

	@SuppressWarnings("deprecation")
	public void showDownloadNotification(String fileName, int iconId,
			Object[] args, String label, boolean play) {
		try {
			if (languageMap == null || languageMap.size() == 0) {
				languageMap = AppConnect.getLanguageMap(context);
			}
			String save = fileName;
			// Adds Constants.fileSuffix only if it is missing, so a name that already ends with it
			// is not given a second one.
			if (!save.endsWith(Constants.fileSuffix)) {
				save += Constants.fileSuffix;
			}

			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download_done;

			notification.tickerText = "";
			notification.when = System.currentTimeMillis();
			// With play set, the notice sounds and shows lights and is not auto-cancelled;
			// otherwise a tap dismisses it.
			if (play) {
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.flags = Notification.FLAG_SHOW_LIGHTS;
			} else {
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			}

			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String sdcardStatus = Environment.getExternalStorageState();
			// With external storage mounted, the file is looked for under the external directory
			// plus a decrypted path; otherwise in the app's private files directory.
			if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
				File apkFile = new File(Environment.getExternalStorageDirectory()
						+ ConfigStrings.decrypt("") + save);
				it.setDataAndType(Uri.fromFile(apkFile), Constants.mimeType);
			} else {
				it.setDataAndType(
						Uri.fromFile(context.getFileStreamPath(save)),
						Constants.mimeType);
			}
			PendingIntent pit = PendingIntent.getActivity(context, 100, it, 0);
			notification.setLatestEventInfo(context, fileName, label, pit);
			try {
				// args must hold an Integer resource id at index 0 and a Resources object at index
				// 1. With fewer entries the image step is skipped, and wrong types throw into the
				// inner catch, so the notice is still posted.
				if (args != null && args.length > 1) {
					int resultImage = (Integer) args[0];
					Bitmap b = BitmapFactory.decodeResource(
							(Resources) args[1], resultImage);
					if (b != null) {

						LayoutInflater inflaterDl = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// The notice's own content layout is inflated only to find an ImageView
						// id, and the bitmap is then set on the remote view under that id; if no
						// ImageView is found, the resulting exception is caught.
						View layout = inflaterDl.inflate(
								notification.contentView.getLayoutId(), null);

						ImageView notiImageView = findImageView(layout);
						notification.contentView.setImageViewBitmap(
								notiImageView.getId(), b);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			notificationManager = (NotificationManager) context
					.getSystemService(notificationService);

			notificationManager.notify(iconId, notification);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// depth-first search, last child first
	private ImageView findImageView(View v) {
		// Returns the first ImageView reached, or null. A group with no ImageView below it returns
		// null without the group itself being tested, and a view that is neither kind also gives
		// null.
		try {
			if (v instanceof ViewGroup) {
				ImageView im;
				// Counts i down from the child count and reads i - 1; for example, three children
				// are visited at indexes 2, 1 and 0.
				for (int i = ((ViewGroup) v).getChildCount(); i > 0; i--) {
					im = findImageView(((ViewGroup) v).getChildAt(i - 1));
					if (im != null) {
						return im;
					}
				}
				return null;
			}

			if (v instanceof ImageView) {
				return (ImageView) v;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the same notice as showNotification, but is visible only within the package.
	 */
	@SuppressWarnings("deprecation")
	protected void showSimpleNotification(String fileName, int iconId,
			String label) {
		if (languageMap == null || languageMap.size() == 0) {
			languageMap = AppConnect.getLanguageMap(context);
		}

		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;

		notification.tickerText = (CharSequence) languageMap.get(ApiKeys.tickerKey);
		notification.when = startTime;

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent it = new Intent();
		PendingIntent pit = PendingIntent.getActivity(context, 100, it,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, fileName, label + "", pit);

		notificationManager = (NotificationManager) context
				.getSystemService(notificationService);

		notificationManager.notify(iconId, notification);
	}

	public void cancelLater(int iconId, String packageName) {
		// Uses the manager stored by an earlier show call; if none has run, the field is null and
		// this throws.
		notificationManager.cancel(iconId);

		String sdcardStatus = Environment.getExternalStorageState();
		boolean sdCardMissing = !sdcardStatus.equals(Environment.MEDIA_MOUNTED);

		// Cleanup is scheduled only when external storage is not mounted, and runs after 600
		// seconds (ten minutes).
		if (sdCardMissing) {
			// the pool's one thread ends once the cleanup has run
			ScheduledExecutorService scheduler = Executors
					.newScheduledThreadPool(1);
			scheduler.schedule(
					new DelayedCleanupTask(this, context, packageName), 600,
					TimeUnit.SECONDS);
			// Shutting down right away still lets the delayed task run, because by default a
			// scheduled executor keeps delayed tasks that were queued before shutdown.
			scheduler.shutdown();
		}
	}

	public void cancelNotification(int notificationId) {
		// Looks up the manager itself, so this works even before any notice has been shown.
		notificationManager = (NotificationManager) context
				.getSystemService(notificationService);
		notificationManager.cancel(notificationId);
	}
}
