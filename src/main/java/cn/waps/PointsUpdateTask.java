/*
 * Sends a points change to the server in the background, or stores it locally when SDKUtils
 * reports no connection. The second constructor writes the key, the signed amount and the listener
 * into shared AppConnect state before the task runs, so tasks created together use the last values
 * written. When connected, points cached offline are submitted first. The request is then sent,
 * and any failure is reported to the listener and to AppConnect.
 */
package cn.waps;

import android.os.AsyncTask;

class PointsUpdateTask extends AsyncTask<Void, Void, Boolean> {

	final AppConnect connect;

	PointsUpdateTask(AppConnect connect) {
		this.connect = connect;
	}

	// type 0: get, 1: spend, 2: award; a spent amount is sent (or kept offline) as negative.
	PointsUpdateTask(AppConnect connect, int type, int amount, UpdatePointsNotifier listener) {
		this(connect);
		connect.pointsKey = "points";
		// For example, spending 10 stores -10, and getting or awarding 10 stores 10.
		connect.pointsAmount = (type == 1) ? -amount : amount;
		AppConnect.updatePointsNotifier = listener;
	}

	protected Boolean updatePoints(Void... params) {

		boolean success = false;
		SDKUtils sdkUtils = new SDKUtils(connect.context);
		if (sdkUtils.isConnect()) {
			// points stored while offline are submitted first
			int cachedPoints = connect.readCachedPoints(
					AppConnect.prefs,
					Constants.charTable[21]
							+ Constants.symbols[1]
							+ Constants.charTable[16]);
			if (cachedPoints != 0) {
				connect.submitCachedPoints(cachedPoints, AppConnect.prefs);
			}

			String updateURL = ConfigStrings.getServerUrl()
					+ ConfigStrings.getPointsPath();

			String param = AppConnect.baseParams + "&"
					+ connect.pointsKey + "="
					+ connect.pointsAmount;
			String result = AppConnect.appURLConnection
					.request(updateURL, param);
			if (!PrefsUtil.isEmpty(result)) {
				success = connect.parsePointsResult(result);
			} else {
				success = false;
			}
			// An empty reply counts as a failure, just like a reply that parsePointsResult
			// rejects.
			if (!success) {
				if (AppConnect.updatePointsNotifier != null) {
					AppConnect.updatePointsNotifier.getUpdatePointsFailed(
							(String) AppConnect.languageTexts.get(ApiKeys.updatePointsFailed));
				}
				connect.notifyFailure(
						(String) AppConnect.languageTexts.get(ApiKeys.updatePointsFailed));
			}
		} else {
			String offlineKey = Constants.letters[19]
					+ Constants.letters[16]
					+ Constants.letters[5]
					+ Constants.letters[14]
					+ Constants.letters[4];
			// Offline the amount is only saved; success stays false, and no failure callback is
			// made.
			connect.saveOffline(offlineKey, connect.pointsAmount);
		}
		return success;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return updatePoints(params);
	}
}
