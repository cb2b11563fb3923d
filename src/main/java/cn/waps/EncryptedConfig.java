/*
 * Holds the ciphertext strings, and the key, that ConfigStrings decrypts on each read. The fields
 * are mutable statics: refreshConfig reassigns several of them, so every caller in the process
 * sees the rewritten values.
 */
package cn.waps;

public final class EncryptedConfig {
	protected static String secretKey = "YOUR_KEY";

	protected static String serverUrl = "srtNRlHs_YqoCvuMzyN9wtR3SP7NjI6l0EM1qpV4nVA=";

	protected static String reportUrl = "srtNRlHs_YpO49TZz9TbL5sW2U57m4PN4YxpJFqaplw=";

	/**
	 * Copies serverUrl's initial value, so it depends on being declared after serverUrl, because
	 * static fields are initialised in textual order.
	 */
	protected static String connectUrl = serverUrl;

	protected static String baseUrl = serverUrl;

	protected static String updateUrl = "srtNRlHs_YpO49TZz9TbL3gY7uvMdJeq";

	protected static String signature = "v3E2-8P6zvUg9LV6ffG9ag==";

	protected static String registerUrl = "XTH2HnDOQJzCZtaM17LXvQ==";

	protected static String hostName = "BY4FyHjk8SS-gdkL9DNatAUYXsJWypl7A9uMDzrAhhxxv4y2171ZAND6OrmV6gjC";

	protected static String apiPath = "xWMDtREuCuaVE5OqBv5aMg==";

	protected static String tokenPath = "ssnWO81DN5Q=";

	protected static String appKey = "TvPeHMGgqbg=";

	protected static String keyDelimiter = "EeAh1cvNV5U=";

	protected static String tokenKey = "1H8vJkMc21o=";

	protected static String statusUrl = "fy_nqXCuMD4=";

	protected static String idKey = "efDE3SuG4LZuRIIqndMFjQ==";

	protected static String accountKey = "8fFlFkFA3UM=";

	protected static String fallbackKey = "BY4FyHjk8SRAAEYGyiW8Pd4JPv-xDQOtDgSVdCMygSo=";
}
