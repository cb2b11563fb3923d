/*
 * Reports one package name to the server in the background. Back on the main thread, it replays a
 * pending package notice, shows a queued toast and notifies the download listener. The request
 * carries the base parameters, the package, a user id if none is present, and a signature made by
 * hashing a fixed salt with the client id, the sign seed and the package name. A reply is parsed
 * only when the report URL contains the expected host.
 */
package cn.waps;

import android.os.AsyncTask;
import android.widget.Toast;

class PackageReportTask extends AsyncTask<Void, Void, Boolean> {

	private String packageName = "";
	
	final AppConnect connect;

	public PackageReportTask(AppConnect connect, String packageName) {
		this.connect = connect;
		this.packageName = packageName;
	}

	protected Boolean sendRequest(Void... arg0) {
		boolean retValue = false;
		String reportUrl = ConfigStrings.getServerUrl() + AppConnect.reportPath;
		String param = AppConnect.baseParams + "&" + AppConnect.packageParamKey + "="
				+ packageName;
		// The user id comes from preferences and defaults to AppConnect.clientId.
		if (!param.contains("&" + Constants.userParamKey)) {
			String userId = AppConnect.prefs.getString(
					ConfigStrings.decrypt(""), AppConnect.clientId);
			param += "&" + Constants.userParamKey + "=" + userId;
		}
		// signing salt assembled piece by piece from the character tables
		StringBuffer dataBuffer = new StringBuffer();
		dataBuffer.append(Constants.letters[11]).append(Constants.letters[9])
				.append(Constants.letters[14]).append(Constants.letters[7])
				.append(Constants.letters[24]).append(Constants.letters[9])
				.append(Constants.letters[1]).append(Constants.letters[15])
				.append(Constants.letters[7]).append(Constants.letters[21])
				.append(Constants.letters[1]).append(Constants.letters[14])
				.append(Constants.letters[7])
				.append(Constants.symbols[9])
				.append(Constants.letters[7]).append(Constants.letters[13])
				.append(Constants.letters[1]).append(Constants.letters[9])
				.append(Constants.letters[12])

				.append(Constants.symbols[2]).append(Constants.letters[3])
				.append(Constants.letters[15]).append(Constants.letters[13]);
		// The parts are joined in this order and lowercased before hashing, and the hash is
		// lowercased too, so changing any part or its order changes the signature.
		String keyInfoTemp = dataBuffer.toString() + AppConnect.clientId
				+ connect.signSeed + packageName;
		String keyInfo = AppConnect.hashBytes(keyInfoTemp.toLowerCase()
				.getBytes()).toLowerCase();

		param += Constants.symbols[7] + connect.signParam
				+ Constants.symbols[0] + keyInfo;
		String result = AppConnect.appURLConnection.request(reportUrl, param);
		if (!PrefsUtil.isEmpty(result)
				&& reportUrl.contains(
						ConfigStrings.getHost())) {
			retValue = connect.handlePackageResult(result);
		}
		return retValue;
	}

	protected void handleResult(Boolean result) {
		// Runs only when installFlag is neither "true" nor "false", including when it is null. It
		// uses up the packageReceived flag, so the package notice is replayed once.
		if (!"true".equals(connect.installFlag) && !"false".equals(connect.installFlag)) {
			if (PackageInstallReceiver.packageReceived) {
				AppConnect.getInstance(connect.context)
						.package_receiver(packageName, 0);
				PackageInstallReceiver.packageReceived = false;
			}
		}
		// The toast shows only when showToast is set, and the message stays queued if it is not.
		// showToast is reset to true either way, so a false value suppresses just one attempt.
		if (!PrefsUtil.isEmpty(connect.toastMessage)) {
			if (connect.showToast) {
				Toast.makeText(connect.context, connect.toastMessage, Toast.LENGTH_LONG)
						.show();
				connect.toastMessage = "";
				try {
					if (connect.downloadListener != null) {
						connect.downloadListener.onMessageShown();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			connect.showToast = true;
		}
		// Calls the listener only when the report path equals the value from
		// ConfigStrings.getAppId.
		if (AppConnect.reportPath
				.equals(ConfigStrings.getAppId())) {
			if (connect.downloadListener != null) {
				connect.downloadListener.onReportFinished();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return sendRequest(params);
	}
}
