package cn.waps;

import android.os.AsyncTask;

// Fetches one online config value in the background; the listener gets it, or the default when it
// is empty.
class ConfigTask extends AsyncTask<String, Void, String> {
	final AppConnect connect;
	final String key;
	final String defaultValue;
	final AppListener listener;

	ConfigTask(AppConnect connect, String key, String defaultValue, AppListener listener) {
		this.connect = connect;
		this.key = key;
		this.defaultValue = defaultValue;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		return connect.getConfig_Sync(key);
	}

	@Override
	protected void onPostExecute(String value) {
		if (listener != null) {
			listener.onGetConfig(PrefsUtil.isEmpty(value) ? defaultValue : value);
		}
	}
}
