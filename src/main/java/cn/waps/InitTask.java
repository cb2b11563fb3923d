/*
 * setup runs in the background: it fills AppConnect's static prefs, clientId and baseParams, then
 * loads the plugin through the one shared PluginLoader. onPostExecute then runs on the main thread
 * whatever setup returned, so the timeout and ConnectResultTask start even when no plugin was
 * loaded.
 */
package cn.waps;

import android.content.Context;
import android.os.AsyncTask;

import java.util.UUID;

// The SDK's start: records the setup, loads the cached plugin, then starts the 20-second timeout
// and the connect.
class InitTask extends AsyncTask<String, Void, Boolean> {
	// AppConnect.prefs: the connect's own state (client id, last reply, points kept offline).
	private static final String CONNECT_PREFS = "cn.waps.connect";

	final AppConnect connect;
	final Context context;
	final String appId;
	final String appKey;

	InitTask(AppConnect connect, Context context, String appId, String appKey) {
		this.connect = connect;
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	protected Boolean setup(String... params) {
		connect.setupContext = context;
		AppConnect.prefs = context.getSharedPreferences(CONNECT_PREFS, Context.MODE_PRIVATE);
		// The first start finds no id, generates a random UUID and commits it, so every later
		// start reuses the same client id.
		AppConnect.clientId = AppConnect.prefs.getString(Constants.userParamKey, "");
		if (PrefsUtil.isEmpty(AppConnect.clientId)) {
			AppConnect.clientId = UUID.randomUUID().toString();
			AppConnect.prefs.edit().putString(Constants.userParamKey, AppConnect.clientId)
					.commit();
		}
		// For example, appId "a", appKey "k" and client id "u" give
		// "app_id=a&app_key=k&client_id=u"; the values are not encoded.
		AppConnect.baseParams = "app_id=" + appId + "&app_key=" + appKey + "&"
				+ Constants.userParamKey + "=" + AppConnect.clientId;
		AppConnect.getLanguageMap(context);
		if (PluginLoader.instance == null) {
			PluginLoader.instance = new PluginLoader();
		}
		PluginLoader.instance.load(context);
		return AppConnect.adObject != null;
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		connect.scheduleTimeout(context, appId, appKey, AppConnect.clientId);
		new ConnectResultTask(connect).execute(new Void[0]);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return setup(params);
	}
}
