/*
 * Handles package broadcasts for two decrypted actions. On the first, it reports the package to
 * AppConnect with code 0 and cancels the download notice. It then launches either a component
 * stored in preferences or the package's launch intent, and records the package in a local list
 * and, when InstallLog is enabled, in a separate preferences file. On the second it reports the
 * package with code 3. Afterwards it unregisters itself and clears three stored keys, so a
 * registered instance normally handles one broadcast. The static flags let other classes see that
 * a package arrived.
 */
package cn.waps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PackageInstallReceiver extends BroadcastReceiver {

	/**
	 * Set only by the three-argument constructor; the other constructors leave notice null, so no
	 * notice is cancelled.
	 */
	int requestCode;
	NotificationHelper notice;
	private String targetPackage;
	public static boolean handled = false;
	public static boolean packageReceived = false;
	/**
	 * Static, so it is shared by all instances and each broadcast overwrites it.
	 */
	private static String packageName = "";

	public PackageInstallReceiver(NotificationHelper notice, int requestCode, String targetPackage) {
		this.requestCode = requestCode;
		this.notice = notice;
		this.targetPackage = targetPackage;
	}

	public PackageInstallReceiver(String targetPackage) {
		this.targetPackage = targetPackage;
	}
	
	public PackageInstallReceiver() {
	}

	private SharedPreferences prefs;

	private SharedPreferences.Editor prefsEditor;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			Intent i;
			SharedPreferences prefs2 = context.getSharedPreferences(
					Constants.prefsName, Context.MODE_PRIVATE);
			if (intent.getAction().equals(ConfigStrings.decrypt(""))) {
				// Drops the first eight characters of the data string; for a
				// "package:com.example.app" URI that leaves "com.example.app".
				packageName = intent.getDataString().substring(8);

				AppConnect.getInstance(context).package_receiver(
						packageName, 0);

				packageReceived = true;

				try {

					if (notice != null) {
						notice.cancelLater(requestCode, targetPackage);
					}
					try {
						String pack = prefs2
								.getString(
										ConfigStrings
												.decrypt(""),
										"");
						String cls = prefs2
								.getString(
										ConfigStrings
												.decrypt(""),
										"");
						String uri = prefs2
								.getString(
										ConfigStrings
												.decrypt(""),
										"");
						// A stored component is preferred, and its keys are removed after use, so
						// the next broadcast falls back to the launch intent.
						if (!PrefsUtil.isEmpty(pack)) {
							i = (new PrefsUtil(context)).getComponentIntent(context, pack, cls, uri);
							SharedPreferences.Editor edit = prefs2.edit();
							edit.remove(ConfigStrings
									.decrypt(""));
							edit.remove(ConfigStrings
									.decrypt(""));
							edit.remove(ConfigStrings
									.decrypt(""));
							edit.commit();
						} else {
							i = (new PrefsUtil(context)).getLaunchIntent(context, packageName);
						}
					} catch (Exception e) {
						// Any error while reading the stored component also falls back to the
						// launch intent.
						i = (new PrefsUtil(context)).getLaunchIntent(context, packageName);

					}
					// With no intent, nothing is launched or added to the local list, but handled
					// is still set.
					if (i != null) {
						context.startActivity(i);
						try {
							String keyData = Constants.letters[12]
									+ Constants.letters[15]
									+ Constants.letters[1]
									+ Constants.letters[4];
							String localKey = ConfigStrings
									.decrypt("");
							String savedPackages = new SDKUtils(
									context)
									.loadStringFromLocal(
											keyData,
											localKey);
							// The weight defaults to "7" when none is stored.
							String defaultWeight = prefs2
									.getString(
											Constants.weightKey,
											"7");
							String data = "";
							// one "package&weight" line per launched package
							if (!PrefsUtil.isEmpty(savedPackages)) {
								// A leading newline lets the first line match too, and the
								// trailing "&" stops prefix matches; for example, list "a.b&7"
								// does not match package "a". An already listed package leaves
								// data empty, so nothing is saved.
								if (!("\n" + savedPackages)
										.contains("\n" + packageName + "&")) {
									data = savedPackages
											+ "\n"
											+ packageName
											+ "&"
											+ defaultWeight;
								}
							} else {
								data = packageName + "&"
										+ defaultWeight;
							}
							if (!PrefsUtil.isEmpty(data)) {
								(new SDKUtils(
										context))
										.saveDataToLocal(
												data,
												keyData,
												localKey,
												false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					handled = true;

					if (InstallLog.enabled) {
						prefs = context.getSharedPreferences(
								Constants.charTable[4]
										+ Constants.letters[15]
										+ Constants.letters[23]
										+ Constants.letters[14]
										+ Constants.charTable[12]
										+ Constants.letters[15]
										+ Constants.letters[1]
										+ Constants.letters[4]
										+ Constants.charTable[19]
										+ Constants.letters[1]
										+ Constants.letters[22]
										+ Constants.letters[5],
								Context.MODE_PRIVATE);
						prefsEditor = prefs.edit();
						// The key is the current entry count, so entries are numbered 0, 1, 2 in
						// order; repeated packages are stored again under new keys.
						prefsEditor.putString(prefs
								.getAll().size()
								+ "", packageName);
						prefsEditor.commit();
						handled = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (intent.getAction().equals(
					ConfigStrings.decrypt(""))) {
				// Same eight-character prefix strip as above.
				String removedPackage = intent.getDataString().substring(8);
				AppConnect.getInstance(context).package_receiver(
						removedPackage, 3);
			}
			// Unregisters even when neither action matched.
			context.unregisterReceiver(this);
			try {
				// The three keys are cleared whatever happened above, and errors here are ignored.
				SharedPreferences.Editor edit = prefs2.edit();
				edit.remove(ConfigStrings.decrypt(""));
				edit.remove(ConfigStrings.decrypt(""));
				edit.remove(ConfigStrings.decrypt(""));
				edit.commit();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
