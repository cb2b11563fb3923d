package cn.waps;

import java.util.Arrays;

final class Constants {
	// Character tables that hidden names are assembled from; their entries are not part of this
	// source, so every entry is empty.
	static final String[] upperChars = table(20);
	static final String[] lowerChars = table(24);
	static final String[] symbolChars = table(2);
	static final String[] letters = table(25);
	static final String[] symbols = table(10);
	static final String[] charTable = table(22);

	// The SDK's preference file.
	static final String prefsName = "cn.waps.prefs";

	// What a good server reply contains.
	static final String resultMarker = "success=true";

	// Where the last connect reply is kept.
	static final String cachedResultKey = "connect_result";

	static final String fileSuffix = ".apk";

	static final String mimeType = "application/vnd.android.package-archive";

	static final String weightKey = "weight";

	static final String userParamKey = "client_id";

	private static String[] table(int size) {
		String[] entries = new String[size];
		Arrays.fill(entries, "");
		return entries;
	}
}
