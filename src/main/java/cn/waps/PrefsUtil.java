package cn.waps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class PrefsUtil {
	// PrefsUtil.save keeps its data in a file of its own, out of the way of the SDK's other
	// preferences, whose hidden keys are all empty here.
	private static final String SAVED_PREFS = "cn.waps.saved";

	PrefsUtil(Context context) {
	}

	// The cipher is not part of this source: strings stay as they are given.
	static String decrypt(String input, String key) {
		return input;
	}

	static String encrypt(String input, String key) {
		return input;
	}

	static boolean isEmpty(String str) {
		return (str == null) || (str.trim().length() == 0);
	}

	static void save(Context context, String key, String value) {
		context.getSharedPreferences(SAVED_PREFS, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	Intent getLaunchIntent(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	Intent getComponentIntent(Context context, String packageName, String className, String uri) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		if (!isEmpty(uri)) {
			intent.setData(Uri.parse(uri));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
