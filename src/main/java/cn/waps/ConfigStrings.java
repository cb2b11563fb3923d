/*
 * Turns ciphertext strings into plain configuration values by decrypting them with the secret key
 * held in EncryptedConfig through PrefsUtil.decrypt. One method rewrites several EncryptedConfig
 * fields in place: it decrypts each, replaces every match of one decrypted value with another, and
 * encrypts the result again, so getters called later see the rewritten text. Each getter decrypts
 * on every call and nothing is cached here, so results follow the current field values.
 */
package cn.waps;

public final class ConfigStrings {
	/**
	 * Decrypts any ciphertext the caller passes, using the same key as the getters.
	 */
	public static String decrypt(String input) {
		return PrefsUtil.decrypt(input, EncryptedConfig.secretKey);
	}

	// swaps the delimiter for the app key inside each stored address and re-encrypts it
	protected static void refreshConfig() {
		// The delimiter goes to replaceAll, so it is matched as a regular expression, and a dollar
		// sign or backslash in the app key is treated specially in the replacement. An exception
		// at any field stops the loop there, leaving earlier fields rewritten and later ones
		// untouched.
		try {
			// Both values are decrypted once and reused for all seven fields.
			String appKey = PrefsUtil.decrypt(EncryptedConfig.appKey,
					EncryptedConfig.secretKey);
			String delimiter = PrefsUtil.decrypt(EncryptedConfig.keyDelimiter,
					EncryptedConfig.secretKey);
			// Each field takes the same decrypt, replace, encrypt round trip; storing the result
			// encrypted again keeps it readable by the getters below.
			EncryptedConfig.signature = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.signature,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
			EncryptedConfig.registerUrl = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.registerUrl,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
			EncryptedConfig.serverUrl = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.serverUrl,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
			EncryptedConfig.reportUrl = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.reportUrl,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
			EncryptedConfig.updateUrl = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.updateUrl,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
			// connectUrl and baseUrl begin with the same ciphertext as serverUrl, but each is
			// rewritten and reassigned separately here.
			EncryptedConfig.connectUrl = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.connectUrl,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
			EncryptedConfig.baseUrl = PrefsUtil.encrypt(
					PrefsUtil.decrypt(EncryptedConfig.baseUrl,
							EncryptedConfig.secretKey).replaceAll(delimiter, appKey),
					EncryptedConfig.secretKey);
		} catch (Exception e) {
			// Failures are only printed, so callers get no signal and may see partly rewritten
			// fields.
			e.printStackTrace();
		}
	}

	/**
	 * Reads EncryptedConfig.registerUrl, one of the fields refreshConfig rewrites, so the result
	 * changes after that call.
	 */
	protected static String getConnectUrl() {
		return PrefsUtil.decrypt(EncryptedConfig.registerUrl,
				EncryptedConfig.secretKey);
	}

	protected static String getBaseUrl() {
		return PrefsUtil.decrypt(EncryptedConfig.serverUrl,
				EncryptedConfig.secretKey);
	}

	/**
	 * Reads EncryptedConfig.reportUrl. The connect, package report and points tasks prefix their
	 * request paths with this value, so refreshConfig changes where their later requests go.
	 */
	public static String getServerUrl() {
		return PrefsUtil.decrypt(EncryptedConfig.reportUrl,
				EncryptedConfig.secretKey);
	}

	protected static String getReportUrl() {
		return PrefsUtil.decrypt(EncryptedConfig.connectUrl,
				EncryptedConfig.secretKey);
	}

	protected static String getUpdateUrl() {
		return PrefsUtil.decrypt(EncryptedConfig.baseUrl,
				EncryptedConfig.secretKey);
	}

	protected static String getSignature() {
		return PrefsUtil.decrypt(EncryptedConfig.statusUrl,
				EncryptedConfig.secretKey);
	}

	protected static String getRegisterUrl() {
		return PrefsUtil.decrypt(EncryptedConfig.hostName,
				EncryptedConfig.secretKey);
	}

	/**
	 * Returns the same decrypted value that refreshConfig substitutes into the address fields.
	 */
	protected static String getHostName() {
		return PrefsUtil.decrypt(EncryptedConfig.appKey,
				EncryptedConfig.secretKey);
	}

	/**
	 * Returns the same decrypted value that refreshConfig searches for as its delimiter.
	 */
	protected static String getApiPath() {
		return PrefsUtil.decrypt(EncryptedConfig.keyDelimiter,
				EncryptedConfig.secretKey);
	}

	protected static String getTokenPath() {
		return PrefsUtil.decrypt(EncryptedConfig.tokenKey, EncryptedConfig.secretKey);
	}

	protected static String getAppKey() {
		return PrefsUtil.decrypt(EncryptedConfig.accountKey,
				EncryptedConfig.secretKey);
	}

	/**
	 * From here on each getter decrypts a literal rather than a field, so refreshConfig does not
	 * affect their results.
	 */
	protected static String getListPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getDetailPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getClickPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getShowPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getInstallPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getConnectPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getOnlinePath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getPointsPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getSpendPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getAwardPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getFeedbackPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	public static String getOfferPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	/**
	 * PackageReportTask parses a report reply only when its request URL contains this value.
	 */
	protected static String getHost() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	/**
	 * PackageReportTask compares AppConnect.reportPath with this value to decide whether to call
	 * the download listener's onReportFinished.
	 */
	protected static String getAppId() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getResourcePath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getImagePath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getApkPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getSharePath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getDownloadPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getTaskPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getStatusPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getSignPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getRecordPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getLogPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getCachePath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getNoticePath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	public static String getAdHost() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	public static String getAdPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	public static String getMiniAdPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	public static String getPopAdPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getExtraPath() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}

	protected static String getAdIndexPrefKey() {
		return PrefsUtil
				.decrypt("", EncryptedConfig.secretKey);
	}
}
