// Stand-in for the ad mediation host's manager: keeps the context of each ad ration and the
// reports that adapters send it.
package com.galribex.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdViewManager {
	private static final Map<String, Context> rationContexts = new HashMap<String, Context>();

	public final List<String> reports = new ArrayList<String>();

	public AdViewManager(Context context, String key) {
		rationContexts.put(key, context);
	}

	public static Context getAdRationContext(String key) {
		return rationContexts.get(key);
	}
}
