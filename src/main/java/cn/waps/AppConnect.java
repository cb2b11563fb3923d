/*
 * Forwards ad, offer-wall, points, update and config calls by reflection to a plugin object held
 * in the static adClass and adObject, whose loading starts from the constructor through InitTask.
 * Calls made before that object exists are recorded as per-feature pending flags plus their
 * arguments. applyConnectSettings replays them once adObject is set. The reflection helpers
 * swallow every Throwable and return null, so forwarded calls do nothing while the plugin is
 * absent. The class also reads "name=value" server replies for connect, package and points
 * reports, and keeps offline point changes in SharedPreferences.
 */
package cn.waps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Used as a single shared instance through getInstance, so one set of pending flags and stored
 * arguments serves the whole process.
 */
public final class AppConnect {
	public static final String LIBRARY_VERSION_NUMBER = "3.0.1";

	/**
	 * Created by the first getInstance call only; later calls return it even when they pass a
	 * different context or app id.
	 */
	private static AppConnect instance;

	/**
	 * Nothing in this class assigns adClass or adObject except close, which sets both to null;
	 * every invoke helper requires both to be non-null.
	 */
	protected static Class adClass;

	protected static Object adObject;

	private static String appId = "";

	private static String appKey = "";

	Context context;

	String cachedValue = StringDecoder.decode("");

	/**
	 * Both flags are raised together when initAdInfo is deferred; applyConnectSettings reads only
	 * adInfoPending.
	 */
	boolean adInfoPending = false;
	boolean adInfoDialogPending = false;
	/**
	 * An empty seed makes the replay call the no-argument initAdInfo instead of the seeded one.
	 */
	String adInfoSeed = "";

	boolean popAdInitPending = false;

	boolean popAdInitDone = false;

	boolean offersPending = false;
	boolean moreOfferPending = false;

	boolean bannerPending = false;
	boolean bannerListenerPending = false;

	LinearLayout bannerView;
	boolean miniPending = false;
	LinearLayout miniView;
	/**
	 * Default interval used only if a deferred showMiniAd never overwrote it.
	 */
	int miniAdInterval = 10;

	boolean crashReportPending = false;
	boolean crashReportEnabled = false;

	boolean configPending = false;

	boolean feedbackPending = false;

	String configKey = "";
	String configDefault = "";
	AppListener configListener;

	boolean pointsPending = false;

	boolean popAdPending = false;

	Context popAdContext;

	int popAdSize;

	boolean popAdSizedPending = false;

	boolean popAdListenerPending = false;

	boolean popAdSizedListenerPending = false;

	/**
	 * Starts true, so applyConnectSettings calls initOther even when the app never asked for it.
	 */
	boolean otherPending = true;

	boolean bannerNoDataPending = false;

	AppListener bannerNoDataListener;

	boolean popNoDataPending = false;

	AppListener popNoDataListener;

	boolean diyLoadPending = false;

	AppListener diyLoadListener;

	boolean downloadPending = false;

	AppListener downloadListener;

	AppListener popAdListener;

	AppListener bannerAdListener;

	UpdatePointsListener pointsListener;

	/**
	 * Static cache shared by all instances; getAdInfoList refills it only while it is null or
	 * empty.
	 */
	static List<AdInfo> adInfoList;

	boolean updatePending = false;

	Context updateContext;

	AppListener updateListener;

	boolean checkPending = false;

	Context checkContext;

	AppListener checkListener;

	/**
	 * Maps method names to alternative names for the invokeSdkMapped helpers; when null or lacking
	 * an entry, the plain name is used.
	 */
	protected static Map configMap;

	/**
	 * Starts true like otherPending, so the first replay always runs initService.
	 */
	boolean servicePending = true;

	// Colours of the rotating mini ad (AdRotator), kept by setAdBackColor / setAdForeColor.
	static int adBackColor = Color.BLACK;

	static int adTextColor = Color.WHITE;

	/**
	 * Must be non-null before handleConnectResult or saveOffline run, because both write through
	 * it without a check.
	 */
	protected static SharedPreferences prefs;

	protected static String baseParams = "";

	protected static String connectResult;

	protected static AppURLConnection appURLConnection = new AppURLConnection();

	// This device's id, made once and kept across starts.
	protected static String clientId = "";

	/**
	 * Set by package_receiver just before it starts PackageReportTask.
	 */
	protected static String reportPath = "";

	protected static String packageParamKey = "";

	protected static Map languageTexts = new HashMap();

	/**
	 * Receives the point total from parsePointsResult; when null, the total is parsed and then
	 * dropped.
	 */
	protected static UpdatePointsNotifier updatePointsNotifier;

	protected static String setupMode = "";
	protected static String setupChannel = "";
	protected static String setupType = "";
	protected static boolean setupEnabled = false;
	protected static String setupExtra = "";

	// Points changed while offline are kept under this prefix, out of the way of other readers of
	// the same (hidden) key.
	private static final String OFFLINE_POINTS = "offline_points";

	/**
	 * Reply values land here: signSeed and signParam come from applyCachedResult, installFlag and
	 * toastMessage from handlePackageResult.
	 */
	String extraParams = "";
	Context setupContext;
	String setupOptions = "";
	String signSeed = "";
	String signParam = "";
	String installFlag = "";
	String toastMessage = "";
	boolean showToast = true;
	String pointsKey = "";
	int pointsAmount = 0;
	/**
	 * Starts as the bare prefix; readCachedPoints rewrites it to prefix plus key, and saveOffline
	 * and submitCachedPoints then use whatever value it holds.
	 */
	String cachedPointsKey = OFFLINE_POINTS;

	/**
	 * Overwrites the static id and key on every call, even when the instance already exists, so a
	 * later getInstance(ctx) reuses the newest pair.
	 */
	public static AppConnect getInstance(String appId, String appKey, Context ctx) {
		AppConnect.appId = appId;
		AppConnect.appKey = appKey;
		// Gives a calling worker thread its own Looper, so code that builds handlers on this
		// thread does not throw for lack of one.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		if (instance == null) {
			instance = new AppConnect(ctx, appId, appKey);
		}
		return instance;
	}

	/**
	 * Leaves the static id and key untouched and passes a null key to the constructor; it also
	 * skips the Looper step.
	 */
	public static AppConnect getInstance(String appId, Context ctx) {
		if (instance == null) {
			instance = new AppConnect(ctx, appId, null);
		}
		return instance;
	}

	/**
	 * Reuses the last stored id and key, which are both empty strings until the three-argument
	 * overload has run.
	 */
	public static AppConnect getInstance(Context ctx) {
		getInstance(appId, appKey, ctx);
		return instance;
	}

	/**
	 * Loading starts only when the plugin is not already present; after close() nulls both
	 * statics, the next new instance loads it again.
	 */
	AppConnect(Context ctx, String appId, String appKey) {
		context = ctx;
		if ((adClass == null) || (adObject == null)) {
			new InitTask(this, ctx, appId, appKey).execute(new String[0]);
		}
	}

	public void deleteJar(Context ctx) {
		PluginLoader.deleteCachedPlugin(ctx);
	}

	public String getSdkVersion() {
		return LIBRARY_VERSION_NUMBER;
	}

	/**
	 * ScheduleTask runs once, 20000 ms (20 s) later, on the task's own timer; a scheduling failure
	 * is only printed.
	 */
	protected void scheduleTimeout(Context ctx, String appId, String appKey, String clientId) {
		try {
			ScheduleTask task = new ScheduleTask(this, ctx, appId, appKey, clientId);
			task.timer.schedule(task, 20000L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads a public static field of the plugin class; for a static field the object argument to
	 * get is ignored. It returns "" when nothing is loaded or the field is missing.
	 */
	public String getOnlineVersion() {
		try {
			if (adClass == null) {
				return "";
			}
			Field field = adClass.getField(StringDecoder.decode(""));
			return (String) field.get(adClass);
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Catches Throwable, including exceptions thrown inside the plugin method, so a null result
	 * can mean not loaded, a void method, or a failure.
	 */
	protected Object invokeSdk(String methodName) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			Method method = adClass.getMethod(methodName, new Class[0]);
			return method.invoke(adObject, new Object[0]);
		} catch (Throwable th) {
			th.printStackTrace();
			return null;
		}
	}

	/**
	 * getMethod matches parameter types exactly, so primitives must be passed as Boolean.TYPE or
	 * Integer.TYPE, as the callers do, not as wrapper classes.
	 */
	protected Object invokeSdkWithArg(String methodName, Class argType, Object arg) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			Method method = adClass.getMethod(methodName, new Class[] { argType });
			return method.invoke(adObject, new Object[] { arg });
		} catch (Throwable th) {
			th.printStackTrace();
			return null;
		}
	}

	/**
	 * Same lookup rule as invokeSdkWithArg, with both types matched in order.
	 */
	protected Object invokeSdkWithTwoArgs(String methodName, Class argType, Class argType2,
			Object arg, Object arg2) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			Method method = adClass.getMethod(methodName, new Class[] { argType, argType2 });
			return method.invoke(adObject, new Object[] { arg, arg2 });
		} catch (Throwable th) {
			th.printStackTrace();
			return null;
		}
	}

	// Uses the method name that map holds for methodName, else methodName itself.
	protected Object invokeSdkMapped(Map map, String methodName) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			try {
				if (map != null) {
					String mappedName = (String) map.get(methodName);
					if (!PrefsUtil.isEmpty(mappedName)) {
						Method method = adClass.getMethod(mappedName, new Class[0]);
						return method.invoke(adObject, new Object[0]);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Method method2 = adClass.getMethod(methodName, new Class[0]);
			return method2.invoke(adObject, new Object[0]);
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	/**
	 * One-argument form of invokeSdkMapped, with the same mapped-name-then-plain-name fallback.
	 */
	protected Object invokeSdkMappedWithArg(Map map, String methodName, Class argType,
			Object arg) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			try {
				if (map != null) {
					String mappedName = (String) map.get(methodName);
					if (!PrefsUtil.isEmpty(mappedName)) {
						Method method = adClass.getMethod(mappedName, new Class[] { argType });
						return method.invoke(adObject, new Object[] { arg });
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Method method2 = adClass.getMethod(methodName, new Class[] { argType });
			return method2.invoke(adObject, new Object[] { arg });
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	/**
	 * Two-argument form of invokeSdkMapped, with the same fallback order.
	 */
	protected Object invokeSdkMappedWithTwoArgs(Map map, String methodName, Class argType,
			Class argType2, Object arg, Object arg2) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			try {
				if (map != null) {
					String mappedName = (String) map.get(methodName);
					if (!PrefsUtil.isEmpty(mappedName)) {
						Method method = adClass.getMethod(mappedName,
								new Class[] { argType, argType2 });
						return method.invoke(adObject, new Object[] { arg, arg2 });
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Method method2 = adClass.getMethod(methodName, new Class[] { argType, argType2 });
			return method2.invoke(adObject, new Object[] { arg, arg2 });
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	/**
	 * Three-argument form of invokeSdkMapped, with the same fallback order.
	 */
	protected Object invokeSdkMappedWithThreeArgs(Map map, String methodName, Class argType,
			Class argType2, Class argType3, Object arg, Object arg2, Object arg3) {
		try {
			if ((adClass == null) || (adObject == null)) {
				return null;
			}
			try {
				if (map != null) {
					String mappedName = (String) map.get(methodName);
					if (!PrefsUtil.isEmpty(mappedName)) {
						Method method = adClass.getMethod(mappedName,
								new Class[] { argType, argType2, argType3 });
						return method.invoke(adObject, new Object[] { arg, arg2, arg3 });
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Method method2 = adClass.getMethod(methodName, new Class[] {
					argType, argType2, argType3 });
			return method2.invoke(adObject, new Object[] { arg, arg2, arg3 });
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	public void initOther(Context ctx) {
		try {
			if (adObject == null) {
				otherPending = true;
				return;
			}
			invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
			// The flag is cleared even if the plugin call failed, because invokeSdkMappedWithArg
			// swallows the error and returns normally.
			otherPending = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Makes no plugin call; it only clears servicePending once adObject exists.
	 */
	public void initService(Context ctx) {
		try {
			if (adObject == null) {
				servicePending = true;
				return;
			}
			servicePending = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shuts the plugin down first and then nulls the statics, so the next getInstance builds a
	 * fresh instance; deferred calls stored on the old instance are lost.
	 */
	public void close() {
		try {
			invokeSdk(StringDecoder.decode(""));
			adClass = null;
			adObject = null;
			instance = null;
			PluginLoader.instance = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mode 0 with amount 0 reads the balance; only this points call waits for the plugin, through
	 * pointsPending.
	 */
	public void getPoints(UpdatePointsListener listener) {
		try {
			if (adObject == null) {
				pointsListener = listener;
				pointsPending = true;
				return;
			}
			new PointsUpdateTask(this, 0, 0, listener).execute(new Void[0]);
			pointsPending = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mode 2 adds points; unlike getPoints it starts at once, whether or not the plugin is loaded.
	 */
	public void awardPoints(int amount, UpdatePointsListener listener) {
		try {
			new PointsUpdateTask(this, 2, amount, listener).execute(new Void[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mode 1 takes points away, also starting at once without waiting for the plugin.
	 */
	public void spendPoints(int amount, UpdatePointsListener listener) {
		try {
			new PointsUpdateTask(this, 1, amount, listener).execute(new Void[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setUpdatePointsFlag(boolean flag) {
		invokeSdkWithArg(StringDecoder.decode(""), Boolean.TYPE, Boolean.valueOf(flag));
	}

	public void setPointsCache(boolean flag) {
		invokeSdkWithArg(StringDecoder.decode(""), Boolean.TYPE, Boolean.valueOf(flag));
	}

	/**
	 * The offer, game, app and more screens are not deferred; called before the plugin loads, they
	 * do nothing and are not replayed.
	 */
	public void showOffers(Context ctx) {
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
	}

	public void showOffers(Context ctx, String str) {
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				String.class, ctx, str);
	}

	public void showGameOffers(Context ctx) {
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
	}

	public void showGameOffers(Context ctx, String str) {
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				String.class, ctx, str);
	}

	public void showAppOffers(Context ctx) {
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
	}

	public void showAppOffers(Context ctx, String str) {
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				String.class, ctx, str);
	}

	public void showMore(Context ctx) {
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
	}

	public void showMore(Context ctx, String str) {
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				String.class, ctx, str);
	}

	/**
	 * Not deferred; before the plugin loads this call does nothing and is not replayed.
	 */
	public void showFeedback(Context ctx) {
		invokeSdkWithArg(StringDecoder.decode(""), Context.class, ctx);
	}

	public void setOffersCloseListener(AppListener listener) {
		registerCloseListener(1, listener);
	}

	public void setMoreCloseListener(AppListener listener) {
		registerCloseListener(2, listener);
	}

	public void setFeedbackCloseListener(AppListener listener) {
		registerCloseListener(3, listener);
	}

	/**
	 * Close listeners use type codes 1 (offers), 2 (more) and 3 (feedback), each wrapped in
	 * CloseListenerWrapper.
	 */
	private void registerCloseListener(int type, AppListener listener) {
		registerListener(type, new CloseListenerWrapper(this, listener));
	}

	/**
	 * Hands the plugin an int type code and a Runnable. Codes used here: 1–3 close, 4 pop ad, 5
	 * pop no-data, 6 banner, 7 banner no-data, 8 custom load, 9 download, 10 update, 11 check.
	 */
	private void registerListener(int type, Runnable runnable) {
		invokeSdkWithTwoArgs(StringDecoder.decode(""), Integer.TYPE, Runnable.class,
				Integer.valueOf(type), runnable);
	}

	public void initPopAd(Context ctx) {
		if (adObject == null) {
			popAdInitPending = true;
			popAdInitDone = true;
			return;
		}
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
		popAdInitPending = false;
	}

	public void showPopAd(Context ctx) {
		if (adObject == null) {
			popAdContext = ctx;
			popAdPending = true;
			return;
		}
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
		popAdPending = false;
	}

	/**
	 * popAdContext, popAdSize and popAdListener are shared by all four showPopAd overloads, so
	 * every deferred pop call replays with the values stored last.
	 */
	public void showPopAd(Context ctx, int size) {
		if (adObject == null) {
			popAdContext = ctx;
			popAdSize = size;
			popAdSizedPending = true;
			return;
		}
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				Integer.TYPE, ctx, Integer.valueOf(size));
		popAdSizedPending = false;
	}

	public void showPopAd(Context ctx, AppListener listener) {
		if (adObject == null) {
			popAdContext = ctx;
			popAdListener = listener;
			popAdListenerPending = true;
			return;
		}
		// The callback is registered before the ad is shown, so it is in place when the plugin
		// reports on that showing.
		registerListener(4, new PopAdShowWrapper(this, listener));
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), Context.class, ctx);
		popAdListenerPending = false;
	}

	public void showPopAd(Context ctx, int size, AppListener listener) {
		if (adObject == null) {
			popAdContext = ctx;
			popAdSize = size;
			popAdListener = listener;
			popAdSizedListenerPending = true;
			return;
		}
		registerListener(4, new PopAdSizedWrapper(this, listener));
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				Integer.TYPE, ctx, Integer.valueOf(size));
		popAdSizedListenerPending = false;
	}

	/**
	 * Returns null when the plugin is absent; a non-Dialog result makes the cast throw to the
	 * caller.
	 */
	public Dialog getPopAdDialog() {
		Object obj = invokeSdk(StringDecoder.decode(""));
		return (Dialog) obj;
	}

	public LinearLayout getPopAdView(Context ctx) {
		Object obj = invokeSdkMappedWithArg(configMap, StringDecoder.decode(""),
				Context.class, ctx);
		return (LinearLayout) obj;
	}

	/**
	 * Width and height are passed to the plugin as primitive ints.
	 */
	public LinearLayout getPopAdView(Context ctx, int width, int height) {
		Object obj = invokeSdkMappedWithThreeArgs(configMap,
				StringDecoder.decode(""), Context.class, Integer.TYPE, Integer.TYPE,
				ctx, Integer.valueOf(width), Integer.valueOf(height));
		return (LinearLayout) obj;
	}

	/**
	 * Returns false when the plugin is absent or returns null; any non-null result must be a
	 * Boolean.
	 */
	public boolean hasPopAd(Context ctx) {
		Object obj = invokeSdkWithArg(StringDecoder.decode(""), Context.class, ctx);
		if (obj != null) {
			return ((Boolean) obj).booleanValue();
		}
		return false;
	}

	/**
	 * Code 5; replay runs it before any deferred pop ad is shown.
	 */
	public void setPopAdNoDataListener(AppListener listener) {
		if (adObject == null) {
			popNoDataListener = listener;
			popNoDataPending = true;
			return;
		}
		registerListener(5, new PopAdNoDataWrapper(this, listener));
		popNoDataPending = false;
	}

	/**
	 * Code 7; replay runs it before any deferred banner is shown.
	 */
	public void setBannerAdNoDataListener(AppListener listener) {
		if (adObject == null) {
			bannerNoDataListener = listener;
			bannerNoDataPending = true;
			return;
		}
		registerListener(7, new BannerNoDataWrapper(this, listener));
		bannerNoDataPending = false;
	}

	/**
	 * Only the layout is stored on deferral; the replay uses the context given to
	 * applyConnectSettings instead of ctx.
	 */
	public void showBannerAd(Context ctx, LinearLayout layout) {
		if (adObject == null) {
			bannerView = layout;
			bannerPending = true;
			return;
		}
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				LinearLayout.class, ctx, layout);
		bannerPending = false;
	}

	public void showBannerAd(Context ctx, LinearLayout layout, AppListener listener) {
		if (adObject == null) {
			bannerView = layout;
			bannerAdListener = listener;
			bannerListenerPending = true;
			return;
		}
		registerListener(6, new BannerAdWrapper(this, listener));
		invokeSdkMappedWithTwoArgs(configMap, StringDecoder.decode(""), Context.class,
				LinearLayout.class, ctx, layout);
		bannerListenerPending = false;
	}

	/**
	 * The interval goes to the plugin unchanged as a primitive int; the layout and interval are
	 * kept for replay.
	 */
	public void showMiniAd(Context ctx, LinearLayout layout, int interval) {
		if (adObject == null) {
			miniView = layout;
			miniAdInterval = interval;
			miniPending = true;
			return;
		}
		invokeSdkMappedWithThreeArgs(configMap, StringDecoder.decode(""), Context.class,
				LinearLayout.class, Integer.TYPE, ctx, layout, Integer.valueOf(interval));
		miniPending = false;
	}

	/**
	 * The colour is kept statically even before loading, but applyConnectSettings does not replay
	 * it to the plugin.
	 */
	public void setAdBackColor(int color) {
		adBackColor = color;
		invokeSdkWithArg(StringDecoder.decode(""), Integer.TYPE, Integer.valueOf(color));
	}

	public void setAdForeColor(int color) {
		adTextColor = color;
		invokeSdkWithArg(StringDecoder.decode(""), Integer.TYPE, Integer.valueOf(color));
	}

	public void initAdInfo() {
		if (adObject == null) {
			adInfoPending = true;
			adInfoDialogPending = true;
			return;
		}
		invokeSdkMapped(configMap, StringDecoder.decode(""));
		adInfoPending = false;
	}

	/**
	 * A deferred seed is stored and later picks this overload during replay.
	 */
	public void initAdInfo(String adInfoSeed) {
		if (adObject == null) {
			this.adInfoSeed = adInfoSeed;
			adInfoPending = true;
			adInfoDialogPending = true;
			return;
		}
		invokeSdkMappedWithArg(configMap, StringDecoder.decode(""), String.class, adInfoSeed);
		adInfoPending = false;
	}

	/**
	 * Returns null when the plugin is absent, returns nothing, or conversion fails.
	 */
	public AdInfo getAdInfo() {
		try {
			Object obj = invokeSdk(StringDecoder.decode(""));
			if (obj == null) {
				return null;
			}
			return toAdInfo(obj);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies thirteen getter results in a fixed order. Any missing getter, wrong type, or null
	 * points value (unboxed through intValue) aborts the copy and yields null.
	 */
	private AdInfo toAdInfo(Object sdkInfo) {
		Method method = null;
		try {
			AdInfo info = new AdInfo();
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAdId((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAdName((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAdText((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAdIcon((Bitmap) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAdPoints(((Integer) method.invoke(sdkInfo, new Object[0])).intValue());
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setDescription((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setVersion((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setFilesize((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setProvider((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setImageUrls((String[]) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAdPackage((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setAction((String) method.invoke(sdkInfo, new Object[0]));
			method = sdkInfo.getClass().getMethod(StringDecoder.decode(""), new Class[0]);
			info.setClickUrl((String) method.invoke(sdkInfo, new Object[0]));
			return info;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The list is re-queried only while the cache is empty. A failed conversion adds null, which
	 * still counts; three plugin items with one failing give size 3 and AdRotator.adCount 3.
	 */
	public List getAdInfoList() {
		try {
			if ((adInfoList != null) && (!adInfoList.isEmpty())) {
				AdRotator.adCount = adInfoList.size();
				return adInfoList;
			}
			adInfoList = new ArrayList<AdInfo>();
			Object obj = invokeSdk(StringDecoder.decode(""));
			if (obj != null) {
				List list = (List) obj;
				for (int index = 0; index < list.size(); index += 1) {
					Object sdkInfo = list.get(index);
					adInfoList.add(toAdInfo(sdkInfo));
				}
			}
			AdRotator.adCount = adInfoList.size();
			return adInfoList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void clickAd(Context ctx, String adId) {
		invokeSdkWithTwoArgs(StringDecoder.decode(""), Context.class, String.class,
				ctx, adId);
	}

	public void downloadAd(Context ctx, String str) {
		invokeSdkWithTwoArgs(StringDecoder.decode(""), Context.class, String.class,
				ctx, str);
	}

	/**
	 * Needs a non-null context. If the cached marker in prefs is empty, it returns defaultValue,
	 * or the plugin's synchronous value when defaultValue is null or empty.
	 */
	public String getConfig(String key, String defaultValue) {
		try {

			String onlineParams = "";
			SharedPreferences sp = context.getSharedPreferences(StringDecoder
					.decode(""), Context.MODE_PRIVATE);
			String paramCachedVersion = sp.getString(StringDecoder.decode(""),
					"");
			if (paramCachedVersion.equals("")) {
				if (defaultValue == null || "".equals(defaultValue)) {
					return getConfig_Sync(key);
				}
				return defaultValue;
			}
			// An empty string here makes parseConfig read the stored copy from prefs.
			Map onlineParamMap = parseConfig(onlineParams);
			try {
				if (onlineParamMap != null && onlineParamMap.size() > 0) {
					String onlineValue = (String) onlineParamMap.get(key);
					// An absent or empty online value falls back to defaultValue, as does an empty
					// map.
					if (key == null || onlineValue == null
							|| "".equals(onlineValue)) {
						return defaultValue;
					} else {
						return onlineValue;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return defaultValue;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return defaultValue;
	}

	// Splits the stored online parameters into key/value pairs; falls back to the cached copy when none are given.
	private Map parseConfig(String onlineParams) {
		String delimiter = StringDecoder.decode("");
		String itemDelimiter = StringDecoder.decode("");
		String versionFlag = StringDecoder.decode("");
		String propertyDelimiter = StringDecoder.decode("");
		Map parameterMap = null;
		try {
			parameterMap = new HashMap();

			if (onlineParams == null || "".equals(onlineParams)) {
				SharedPreferences sp = context.getSharedPreferences(
						StringDecoder.decode(""), Context.MODE_PRIVATE);
				onlineParams = sp.getString(StringDecoder.decode(""), "");
			}

			// Removes one trailing version flag, so it is not seen as an item separator below.
			if (onlineParams.endsWith(versionFlag)) {
				onlineParams = onlineParams.substring(0, onlineParams
						.lastIndexOf(versionFlag));
			}

			// indexOf > 0 ignores a flag at position 0; without a flag, the whole string is
			// treated as a single pair.
			if (onlineParams.indexOf(versionFlag) > 0) {
				String[] itemArray = onlineParams.split(delimiter);
				for (int i = 0; i < itemArray.length; i += 1) {
					if (itemArray[i].trim().indexOf(propertyDelimiter) > 0) {
						String[] valueArr = itemArray[i].trim().split(
								itemDelimiter);
						if (valueArr.length != 2) {
							continue;
						}
						parameterMap.put(valueArr[0], valueArr[1]);
					}
				}
			} else {
				if (onlineParams.trim().indexOf(propertyDelimiter) <= 0) {
					return parameterMap;
				}
				String[] valueArr = onlineParams.trim().split(itemDelimiter);
				if (valueArr.length != 2) {
					return parameterMap;
				}
				parameterMap.put(valueArr[0], valueArr[1]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return parameterMap;
	}

	/**
	 * Uses "" as the default, so with no cached marker the value comes from getConfig_Sync.
	 */
	public String getConfig(String key) {
		return getConfig(key, "");
	}

	/**
	 * While the plugin is absent, only the latest key, default and listener are kept. Once loaded,
	 * a non-empty online version answers on the calling thread; otherwise ConfigTask fetches the
	 * value.
	 */
	public void getConfig(String key, String defaultValue, AppListener listener) {
		try {
			if (adObject == null) {
				configKey = key;
				configDefault = defaultValue;
				configListener = listener;
				configPending = true;
			} else {
				String onlineVersion = "";
				try {
					onlineVersion = (String) adClass.getField(StringDecoder
							.decode("")).get(adClass);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (onlineVersion != null && !"".equals(onlineVersion)) {
					if (listener != null) {
						String configValue = getConfig_Sync(key);
						// An empty synchronous value falls back to defaultValue; a null listener
						// means nothing is computed at all.
						listener.onGetConfig(PrefsUtil.isEmpty(configValue) ? defaultValue : configValue);
					}
				} else {
					new ConfigTask(this, key, defaultValue, listener)
							.execute(new String[0]);
				}
				configPending = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns "" when the plugin is absent or returns null.
	 */
	public String getConfig_Sync(String key) {
		if (adObject != null) {
			Object obj = invokeSdkWithArg(StringDecoder.decode(""),
					String.class, key);
			if (obj != null) {
				return (String) obj;
			}
		}
		return "";
	}

	/**
	 * The flag is stored for replay while the plugin is absent and sent as a primitive boolean
	 * once it exists.
	 */
	public void setCrashReport(boolean flag) {
		if (adObject == null) {
			crashReportEnabled = flag;
			crashReportPending = true;
			return;
		}
		invokeSdkWithArg(StringDecoder.decode(""), Boolean.TYPE, Boolean
				.valueOf(flag));
		crashReportPending = false;
	}

	public void checkUpdate(Context ctx) {
		invokeSdkWithArg(StringDecoder.decode(""), Context.class, ctx);
	}

	/**
	 * Code 10. Registers the callback and then asks the plugin with ctx; context and listener are
	 * stored for replay.
	 */
	protected void registerUpdateListener(Context ctx, AppListener listener) {
		if (adObject == null) {
			updatePending = true;
			updateContext = ctx;
			updateListener = listener;
			return;
		}
		registerListener(10, new PopAdInfoLoader(this, listener));
		invokeSdkWithArg(StringDecoder.decode(""), Context.class, ctx);
		updatePending = false;
	}

	/**
	 * Same rule as toAdInfo, but with five getters and a single image URL instead of an array.
	 */
	private AdInfo toAdInfoLite(Object sdkInfo) {
		Method method = null;
		try {

			AdInfo info = new AdInfo();

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setAdId((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setAdName((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setImageUrl((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setAdPackage((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setClickUrl((String) method.invoke(sdkInfo, new Object[0]));

			return info;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Code 11; same deferral and order as registerUpdateListener.
	 */
	protected void registerCheckListener(Context ctx, AppListener listener) {
		if (adObject == null) {
			checkPending = true;
			checkContext = ctx;
			checkListener = listener;
			return;
		}
		registerListener(11, new BannerAdInfoLoader(this, listener));
		invokeSdkWithArg(StringDecoder.decode(""), Context.class, ctx);
		checkPending = false;
	}

	/**
	 * Copies the same five getters as toAdInfoLite; any failure yields null.
	 */
	final AdInfo toAdInfoSimple(Object sdkInfo) {
		Method method = null;
		try {

			AdInfo info = new AdInfo();

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setAdId((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setAdName((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setImageUrl((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setAdPackage((String) method.invoke(sdkInfo, new Object[0]));

			method = sdkInfo.getClass().getMethod(
					StringDecoder.decode(""), new Class[0]);
			info.setClickUrl((String) method.invoke(sdkInfo, new Object[0]));

			return info;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Code 9; stored and replayed while the plugin is absent.
	 */
	public void setDownloadListener(AppListener listener) {
		if (adObject == null) {
			downloadListener = listener;
			downloadPending = true;
			return;
		}
		registerListener(9, new AdCallbackRunner(this, listener));
		downloadPending = false;
	}

	/**
	 * Code 8; stored and replayed while the plugin is absent.
	 */
	public void setDiyAdLoadListener(AppListener listener) {
		if (adObject == null) {
			diyLoadListener = listener;
			diyLoadPending = true;
			return;
		}
		registerListener(8, new DiyAdLoader(this, listener));
		diyLoadPending = false;
	}

	/**
	 * Chooses the text set from the language code alone ("zh" or anything else), filling a new map
	 * each call and also keeping it in languageTexts.
	 */
	protected static Map getLanguageMap(Context ctx) {
		Map map = new HashMap();
		Locale locale = ctx.getResources().getConfiguration().locale;
		if ("zh".equals(locale.getLanguage())) {
			languageTexts = ApiKeys.fillPrimaryMap(map);
		} else {
			languageTexts = ApiKeys.fillSecondaryMap(map);
		}
		return languageTexts;
	}

	// Lower-case hex MD5 digest.
	protected static String hashBytes(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	// Server replies are "name=value" lines; a good one contains Constants.resultMarker.
	static String replyValue(String reply, String name) {
		for (String line : reply.split("\n")) {
			if (line.startsWith(name + "=")) {
				return line.substring(name.length() + 1).trim();
			}
		}
		return "";
	}

	/**
	 * The raw reply is stored before any check, so a reply without the marker is cached too.
	 */
	boolean handleConnectResult(String reply) {
		prefs.edit().putString(Constants.cachedResultKey, reply).commit();
		applyCachedResult(reply);
		return reply.contains(Constants.resultMarker);
	}

	/**
	 * Keys missing from the reply leave the two fields as "".
	 */
	void applyCachedResult(String reply) {
		signSeed = replyValue(reply, "sign_seed");
		signParam = replyValue(reply, "sign_param");
	}

	// Makes again each call that waited for the plugin, once it is loaded.
	void applyConnectSettings(Context ctx, String mode, String options, String channel,
			String type, boolean enabled, String extra) {
		// While the plugin is still absent, every flag stays set, so a later call can replay them.
		if (adObject == null) {
			return;
		}
		// Each replayed call finds adObject set and clears its own flag. Listeners and no-data
		// callbacks are registered before the shows that use them, and config and points come
		// last.
		if (otherPending) {
			initOther(ctx);
		}
		if (servicePending) {
			initService(ctx);
		}
		if (popAdInitPending) {
			initPopAd(ctx);
		}
		if (popNoDataPending) {
			setPopAdNoDataListener(popNoDataListener);
		}
		if (popAdPending) {
			showPopAd(popAdContext);
		}
		if (popAdSizedPending) {
			showPopAd(popAdContext, popAdSize);
		}
		if (popAdListenerPending) {
			showPopAd(popAdContext, popAdListener);
		}
		if (popAdSizedListenerPending) {
			showPopAd(popAdContext, popAdSize, popAdListener);
		}
		if (bannerNoDataPending) {
			setBannerAdNoDataListener(bannerNoDataListener);
		}
		if (bannerPending) {
			showBannerAd(ctx, bannerView);
		}
		if (bannerListenerPending) {
			showBannerAd(ctx, bannerView, bannerAdListener);
		}
		if (miniPending) {
			showMiniAd(ctx, miniView, miniAdInterval);
		}
		// Chooses the overload by whether a seed was stored when the call was deferred.
		if (adInfoPending) {
			if (PrefsUtil.isEmpty(adInfoSeed)) {
				initAdInfo();
			} else {
				initAdInfo(adInfoSeed);
			}
		}
		if (diyLoadPending) {
			setDiyAdLoadListener(diyLoadListener);
		}
		if (downloadPending) {
			setDownloadListener(downloadListener);
		}
		if (crashReportPending) {
			setCrashReport(crashReportEnabled);
		}
		if (updatePending) {
			registerUpdateListener(updateContext, updateListener);
		}
		if (checkPending) {
			registerCheckListener(checkContext, checkListener);
		}
		if (configPending) {
			getConfig(configKey, configDefault, configListener);
		}
		if (pointsPending) {
			getPoints(pointsListener);
		}
	}

	// type 0: installed, 3: removed.
	public void package_receiver(String pkg, int type) {
		if (type == 3) {
			reportPath = ConfigStrings.getRecordPath();
			packageParamKey = "removed";
		} else {
			reportPath = ConfigStrings.getAppId();
			packageParamKey = "installed";
		}
		// The statics must be set before the task starts, because they are shared with it through
		// AppConnect.
		new PackageReportTask(this, pkg).execute(new Void[0]);
	}

	/**
	 * Reads the message and install values from the reply even when the marker is absent; the
	 * result only reports the marker.
	 */
	boolean handlePackageResult(String reply) {
		toastMessage = replyValue(reply, "message");
		installFlag = replyValue(reply, "install");
		return reply.contains(Constants.resultMarker);
	}

	// Tells updatePointsNotifier the total; true when the reply is good.
	boolean parsePointsResult(String reply) {
		if (!reply.contains(Constants.resultMarker)) {
			return false;
		}
		int total;
		try {
			total = Integer.parseInt(replyValue(reply, "points"));
		} catch (NumberFormatException ex) {
			return false;
		}
		if (updatePointsNotifier != null) {
			updatePointsNotifier.getUpdatePoints(total);
		}
		return true;
	}

	void notifyFailure(String text) {
		Log.w("AppConnect", text);
	}

	/**
	 * Calls readCachedPoints first because it sets cachedPointsKey. Example: key "u1", 5 stored,
	 * amount 3 gives 8 under prefix plus "u1"; a negative amount lowers the total, and int
	 * overflow wraps.
	 */
	void saveOffline(String key, int amount) {
		int kept = readCachedPoints(prefs, key);
		prefs.edit().putInt(cachedPointsKey, kept + amount).commit();
	}

	/**
	 * Side effect: this rewrites cachedPointsKey, which the later save or submit then uses.
	 */
	int readCachedPoints(SharedPreferences sp, String key) {
		cachedPointsKey = OFFLINE_POINTS + key;
		return sp.getInt(cachedPointsKey, 0);
	}

	// Sends the points kept offline, then clears them.
	void submitCachedPoints(int amount, SharedPreferences sp) {
		appURLConnection.request(ConfigStrings.getServerUrl() + ConfigStrings.getPointsPath(),
				baseParams + "&" + pointsKey + "=" + amount);
		sp.edit().remove(cachedPointsKey).commit();
	}

}
