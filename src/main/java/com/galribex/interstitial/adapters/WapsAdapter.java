/*
 * Connects the AppConnect pop-up ad SDK to the interstitial framework. load registers this adapter
 * under network type 8 when the SDK class exists, initAdapter sets the SDK up with the ration key,
 * and handleAd shows the pop-up and reports an impression. initAdapter must run first, since
 * handleAd and clear use the context it stores.
 */
package com.galribex.interstitial.adapters;

import android.content.Context;

import cn.waps.AppConnect;

import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.AdInstlReportManager;
import com.galribex.interstitial.d.d;

public class WapsAdapter extends AdInstlAdapter {
	private Context context;
	private AdInstlReportManager adReportManager;
	
	private static int networkType() {
		return 8;
	}

	public static void load(AdInstlAdRegistry adRegistry) {
		try {
			// An absent SDK throws ClassNotFoundException, so nothing is registered.
			Class<?> sdkClass = Class.forName("cn.waps.UpdatePointsNotifier");
			if (sdkClass == null) {
				return;
			}
			adRegistry.registerClass(networkType(), WapsAdapter.class);
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	public void initAdapter(AdInstlManager adInstlMgr,
			d ration) {
		context = adInstlMgr.activityReference;
		AppConnect.getInstance(ration.key, "WAPS", context);
		AppConnect.getInstance(context).initPopAd(context);
	}

	@Override
	public void handleAd() {
		AppConnect.getInstance(context).showPopAd(context);		
		// Created on first display and reused afterwards.
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager(adInstlMgr);
		}
		adReportManager.reportImpression();
	}

	@Override
	public void clear() {
		AppConnect.getInstance(context).close();
	}
	
}
