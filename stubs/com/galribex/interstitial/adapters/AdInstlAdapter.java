// Stand-in for the ad mediation host's interstitial adapter base: the host sets the manager, then
// asks the adapter to show its ad and to clear.
package com.galribex.interstitial.adapters;

import com.galribex.interstitial.AdInstlManager;

public abstract class AdInstlAdapter {
	public AdInstlManager adInstlMgr;

	public abstract void handleAd();

	public abstract void clear();
}
