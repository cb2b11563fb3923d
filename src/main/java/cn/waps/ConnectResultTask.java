/*
 * Runs the connect request off the main thread and then applies the connect settings on the main
 * thread. The background step posts the shared base parameters, plus any extra ones, to the server
 * address joined with the connect path. If SDKUtils reports a connection but the reply is missing
 * or lacks the expected marker, it rewrites the stored addresses. An empty reply falls back to the
 * last result cached in preferences.
 */
package cn.waps;

import android.os.AsyncTask;

class ConnectResultTask extends AsyncTask<Void, Void, Boolean> {

	final AppConnect connect;

	ConnectResultTask(AppConnect connect) {
		this.connect = connect;
	}

	protected Boolean requestConnect(Void... params) {
		boolean retValue = false;
		String param = AppConnect.baseParams;
		if (!connect.extraParams.equals("")) {
			param += "&" + connect.extraParams;
		}
		AppConnect.connectResult = AppConnect.appURLConnection
				.request(
						ConfigStrings.getServerUrl()
								+ ConfigStrings
										.getConnectPath(),
						param);

		if (new SDKUtils(connect.context).isConnect()) {
			if (AppConnect.connectResult == null
					|| !AppConnect.connectResult
							.contains(Constants.resultMarker)) {
				ConfigStrings.refreshConfig();
			}
		}
		if (PrefsUtil
				.isEmpty(AppConnect.connectResult)) {
			// fall back to the last stored result
			try {
				String connectResult = AppConnect.prefs
						.getString(Constants.cachedResultKey, "");
				if (!PrefsUtil.isEmpty(connectResult)) {
					connect.applyCachedResult(connectResult);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			retValue = connect.handleConnectResult(
					AppConnect.connectResult);
		}

		return retValue;
	}

	protected void applyResult(Boolean result) {
		// Runs whatever the background result was, so settings are applied even after a failed or
		// empty request.
		connect.applyConnectSettings(connect.setupContext, AppConnect.setupMode,
				connect.setupOptions, AppConnect.setupChannel,
				AppConnect.setupType,
				AppConnect.setupEnabled, AppConnect.setupExtra);

	}

	@Override
	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestConnect(params);
	}

}
