/*
 * Deletes a file from the app's internal files directory, named after the package with the file
 * suffix added if it is missing.
 */
package cn.waps;

import android.content.Context;

// Deletes a downloaded file that was kept in internal storage.
class DelayedCleanupTask implements Runnable {
	final NotificationHelper helper;
	final Context context;
	final String packageName;

	DelayedCleanupTask(NotificationHelper helper, Context context, String packageName) {
		this.helper = helper;
		this.context = context;
		this.packageName = packageName;
	}

	public void run() {
		String save = packageName;
		// For example, "pkg" becomes "pkg.apk", while "pkg.apk" is kept as it is.
		if (!save.endsWith(Constants.fileSuffix)) {
			save += Constants.fileSuffix;
		}
		context.getFileStreamPath(save).delete();
	}
}
