// Stand-in for the ad mediation host's screen adapter base: the host inits an adapter, asks it to
// show, and records what the adapter reports back (a received ad may be shown by handle()).
package com.galribex.adapters;

import android.content.Context;

import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

public abstract class AdViewAdapter {
	protected Ration ration;
	protected boolean isShow = false;
	private AdViewManager adViewManager;

	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		this.adViewManager = adViewManager;
		this.ration = ration;
	}

	public void showInstl(Context context) {
	}

	public void onAdRecieved(Context context, String key, Ration ration) {
		isShow = true;
		adViewManager.reports.add("received " + key);
	}

	public void onAdFailed(Context context, String key, Ration ration) {
		adViewManager.reports.add("failed " + key);
	}

	public void onAdDisplyed(Context context, String key, Ration ration) {
		adViewManager.reports.add("displayed " + key);
	}
}
