package cn.waps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class SDKUtils {
	// Local data is kept in a file of its own, under "name/key", so that it works when the
	// hidden names are empty.
	private static final String LOCAL_PREFS = "cn.waps.local";

	private final Context context;

	SDKUtils(Context context) {
		this.context = context;
	}

	// The ad's width: the screen's width.
	int initAdWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	boolean isConnect() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
		return (info != null) && info.isConnected();
	}

	void saveDataToLocal(String data, String name, String key, boolean append) {
		if (append) {
			data = loadStringFromLocal(name, key) + data;
		}
		context.getSharedPreferences(LOCAL_PREFS, Context.MODE_PRIVATE).edit()
				.putString(name + "/" + key, data).commit();
	}

	String loadStringFromLocal(String name, String key) {
		return context.getSharedPreferences(LOCAL_PREFS, Context.MODE_PRIVATE)
				.getString(name + "/" + key, "");
	}
}
