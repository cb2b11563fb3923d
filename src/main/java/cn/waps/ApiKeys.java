/*
 * Holds 43 string constants, each produced by ConfigStrings.decrypt when the class loads, and two
 * methods that fill a caller's map keyed by 41 of them. fillPrimaryMap and fillSecondaryMap put
 * the same 41 keys, keyA to keyZ and keyUpperA to keyUpperO, and return the map they were given.
 * tickerKey and updatePointsFailed are never used as map keys. When both methods run on one map,
 * the values from the one called last remain, because Map.put replaces an existing entry.
 */
package cn.waps;

import java.util.Map;

public class ApiKeys {

	/**
	 * Static finals are initialized once, in declaration order, at class load. The public ones can
	 * be read from any package; the protected ones are visible only in this package and in
	 * subclasses.
	 */
	protected static final String keyA = ConfigStrings.decrypt("");
	protected static final String keyB = ConfigStrings.decrypt("");
	protected static final String keyC = ConfigStrings.decrypt("");
	protected static final String keyD = ConfigStrings.decrypt("");
	protected static final String keyE = ConfigStrings.decrypt("");
	protected static final String keyF = ConfigStrings.decrypt("");
	protected static final String keyG = ConfigStrings.decrypt("");
	protected static final String keyH = ConfigStrings.decrypt("");
	protected static final String keyI = ConfigStrings.decrypt("");
	public static final String keyJ = ConfigStrings.decrypt("");
	public static final String keyK = ConfigStrings.decrypt("");
	public static final String keyL = ConfigStrings.decrypt("");
	public static final String keyM = ConfigStrings.decrypt("");
	protected static final String keyN = ConfigStrings.decrypt("");
	protected static final String keyO = ConfigStrings.decrypt("");
	protected static final String keyP = ConfigStrings.decrypt("");
	public static final String keyQ = ConfigStrings.decrypt("");
	protected static final String keyR = ConfigStrings.decrypt("");
	protected static final String keyS = ConfigStrings.decrypt("");
	public static final String keyT = ConfigStrings.decrypt("");
	public static final String keyU = ConfigStrings.decrypt("");
	public static final String keyV = ConfigStrings.decrypt("");
	public static final String keyW = ConfigStrings.decrypt("");
	public static final String keyX = ConfigStrings.decrypt("");
	protected static final String keyY = ConfigStrings.decrypt("");
	public static final String keyZ = ConfigStrings.decrypt("");
	protected static final String keyUpperA = ConfigStrings.decrypt("");
	protected static final String keyUpperB = ConfigStrings.decrypt("");
	protected static final String keyUpperC = ConfigStrings.decrypt("");
	protected static final String keyUpperD = ConfigStrings.decrypt("");
	protected static final String keyUpperE = ConfigStrings.decrypt("");
	protected static final String keyUpperF = ConfigStrings.decrypt("");
	protected static final String keyUpperG = ConfigStrings.decrypt("");
	protected static final String keyUpperH = ConfigStrings.decrypt("");
	public static final String keyUpperI = ConfigStrings.decrypt("");
	protected static final String keyUpperJ = ConfigStrings.decrypt("");
	protected static final String keyUpperK = ConfigStrings.decrypt("");
	protected static final String keyUpperL = ConfigStrings.decrypt("");
	protected static final String keyUpperM = ConfigStrings.decrypt("");
	protected static final String keyUpperN = ConfigStrings.decrypt("");
	protected static final String keyUpperO = ConfigStrings.decrypt("");
	protected static final String tickerKey = ConfigStrings.decrypt("");
	protected static final String updatePointsFailed = ConfigStrings.decrypt("");

	/**
	 * Puts 41 entries into the given map and returns that same map, so the call can be chained.
	 * The map is raw-typed, so any Map that supports put is accepted. A null map fails with a
	 * NullPointerException at the first put. If two keys compare equal, the later put wins and the
	 * map ends up with fewer than 41 entries.
	 */
	protected static Map fillPrimaryMap(Map map) {
		map.put(keyA, ConfigStrings.decrypt(""));
		map.put(keyB, ConfigStrings.decrypt(""));
		map.put(keyC, ConfigStrings.decrypt(""));
		map.put(keyD, ConfigStrings.decrypt(""));
		map.put(keyE, ConfigStrings.decrypt(""));
		map.put(keyF, ConfigStrings.decrypt(""));
		map.put(keyG, ConfigStrings.decrypt(""));
		map.put(keyH, ConfigStrings.decrypt(""));
		map.put(keyI, ConfigStrings.decrypt(""));
		map.put(keyJ, ConfigStrings.decrypt(""));
		map.put(keyK, ConfigStrings.decrypt(""));
		map.put(keyL, ConfigStrings.decrypt(""));
		map.put(keyM, ConfigStrings.decrypt(""));
		map.put(keyN, ConfigStrings.decrypt(""));
		map.put(keyO, ConfigStrings.decrypt(""));
		map.put(keyP, ConfigStrings.decrypt(""));
		map.put(keyQ, ConfigStrings.decrypt(""));
		map.put(keyR, ConfigStrings.decrypt(""));
		map.put(keyS, ConfigStrings.decrypt(""));
		map.put(keyT, ConfigStrings.decrypt(""));
		map.put(keyU,
				ConfigStrings.decrypt(""));
		map.put(keyV, ConfigStrings.decrypt(""));
		map.put(keyW, ConfigStrings.decrypt(""));
		map.put(keyX, ConfigStrings.decrypt(""));
		map.put(keyY, ConfigStrings.decrypt(""));
		map.put(keyZ, ConfigStrings.decrypt(""));
		map.put(keyUpperA, ConfigStrings.decrypt(""));
		map.put(keyUpperB, ConfigStrings.decrypt(""));
		map.put(keyUpperC, ConfigStrings.decrypt(""));
		map.put(keyUpperD, ConfigStrings.decrypt(""));
		map.put(keyUpperE, ConfigStrings.decrypt(""));
		map.put(keyUpperF, ConfigStrings.decrypt(""));
		map.put(keyUpperG, ConfigStrings.decrypt(""));
		map.put(keyUpperH, ConfigStrings.decrypt(""));
		map.put(keyUpperI, ConfigStrings.decrypt(""));
		map.put(keyUpperJ, ConfigStrings.decrypt(""));
		map.put(keyUpperK, ConfigStrings.decrypt(""));
		map.put(keyUpperL, ConfigStrings.decrypt(""));
		map.put(keyUpperM, ConfigStrings.decrypt(""));
		map.put(keyUpperN, ConfigStrings.decrypt(""));
		map.put(keyUpperO, ConfigStrings.decrypt(""));

		return map;
	}

	/**
	 * Fills the same 41 keys as fillPrimaryMap with values from its own decrypt calls. The map is
	 * changed in place and also returned.
	 */
	protected static Map fillSecondaryMap(Map map) {
		map.put(keyA, ConfigStrings.decrypt(""));
		map.put(keyB, ConfigStrings.decrypt(""));
		map.put(keyC, ConfigStrings.decrypt(""));
		map.put(keyD, ConfigStrings.decrypt(""));
		map.put(keyE, ConfigStrings.decrypt(""));
		map.put(keyF, ConfigStrings.decrypt(""));
		map.put(keyG, ConfigStrings.decrypt(""));
		map.put(keyH, ConfigStrings.decrypt(""));
		map.put(keyI, ConfigStrings.decrypt(""));
		map.put(keyJ, ConfigStrings.decrypt(""));
		map.put(keyK, ConfigStrings.decrypt(""));
		map.put(keyL, ConfigStrings.decrypt(""));
		map.put(keyM, ConfigStrings.decrypt(""));
		map.put(keyN, ConfigStrings.decrypt(""));
		map.put(keyO, ConfigStrings.decrypt(""));
		map.put(keyP, ConfigStrings.decrypt(""));
		map.put(keyQ, ConfigStrings.decrypt(""));
		map.put(keyR, ConfigStrings.decrypt(""));
		map.put(keyS, ConfigStrings.decrypt(""));
		map.put(keyT, ConfigStrings.decrypt(""));
		map.put(keyU,
				ConfigStrings.decrypt(""));
		map.put(keyV, ConfigStrings.decrypt(""));
		map.put(keyW, ConfigStrings.decrypt(""));
		map.put(keyX, ConfigStrings.decrypt(""));
		map.put(keyY, ConfigStrings.decrypt(""));
		map.put(keyZ, ConfigStrings.decrypt(""));
		map.put(keyUpperA, ConfigStrings.decrypt(""));
		map.put(keyUpperB, ConfigStrings.decrypt(""));
		map.put(keyUpperC, ConfigStrings.decrypt(""));
		map.put(keyUpperD, ConfigStrings.decrypt(""));
		map.put(keyUpperE, ConfigStrings.decrypt(""));
		map.put(keyUpperF, ConfigStrings.decrypt(""));
		map.put(keyUpperG, ConfigStrings.decrypt(""));
		map.put(keyUpperH, ConfigStrings.decrypt(""));
		map.put(keyUpperI, ConfigStrings.decrypt(""));
		map.put(keyUpperJ, ConfigStrings.decrypt(""));
		map.put(keyUpperK, ConfigStrings.decrypt(""));
		map.put(keyUpperL, ConfigStrings.decrypt(""));
		map.put(keyUpperM, ConfigStrings.decrypt(""));
		map.put(keyUpperN, ConfigStrings.decrypt(""));
		map.put(keyUpperO, ConfigStrings.decrypt(""));

		return map;
	}

}
