/*
 * Adapts the Waps pop-up ad SDK to the interstitial adapter framework. load registers the class
 * under the key "8_instl" (8 from networkType plus "_instl"), but only when the SDK is on the
 * classpath. initAdapter sets up the pop ad and a listener that reports receipt or failure to the
 * base class. showInstl or handle then call show, which displays the ad and reports the display.
 */
package com.galribex.screen.interstitial.adapters;

import android.content.Context;

import cn.waps.AppConnect;
import cn.waps.AppListener;

import com.galribex.a_2;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

public class WapsAdapter extends AdViewAdapter {
	
	private static int networkType() {
		return 8;
	}

	private String key;
	private Context activity;
	private boolean isRecieved = false;

	public static void load(a_2 registry) {
		try {
			// Class.forName throws when the SDK is absent, so registration is skipped.
			Class sdkClass = Class.forName("cn.waps.AppListener");
			if (sdkClass != null)
				registry.a(networkType() + "_instl", WapsAdapter.class);
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// Assumes an ad is ready until onPopNoData clears this flag.
		isRecieved = true;
		activity = AdViewManager.getAdRationContext(key);
		
		AppConnect.getInstance(ration.key, "waps", context);
		AppConnect.getInstance(context).initPopAd(context);
		AppConnect.getInstance(context).setPopAdNoDataListener(new AppListener() {
			@Override
			public void onPopNoData() {
				super.onPopNoData();
				isRecieved = false;
				onAdFailed(activity, key, ration);
			}

			@Override
			public void onGetConfig(String config) {
				onAdRecieved(activity, key, ration);
				super.onGetConfig(config);
			}
			
		});
	}

	public void handle() {
		// Clearing both flags makes a repeated call do nothing until isShow is set again.
		if(!isShow) {
			return;
		}
		
		isRecieved = false;
		isShow = false;
		
		show();
	}
	
	public void clean() {
		AppConnect.getInstance(activity).close();
	}

	@Override
	public void showInstl(Context context) {
		// Shows at most once per receipt; the base showInstl still runs either way.
		if (isRecieved) {
			isRecieved = false;
			show();
		}

		super.showInstl(context);
	}
	
	public void show() {
		AppConnect.getInstance(activity).showPopAd(activity);
		onAdDisplyed(activity, key, ration);
	}
}
