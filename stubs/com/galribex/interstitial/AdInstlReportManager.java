// Stand-in for the ad mediation host's report manager: records each impression with its manager.
package com.galribex.interstitial;

public class AdInstlReportManager {
	private final AdInstlManager manager;

	public AdInstlReportManager(AdInstlManager manager) {
		this.manager = manager;
	}

	public void reportImpression() {
		manager.impressions.add(this);
	}
}
