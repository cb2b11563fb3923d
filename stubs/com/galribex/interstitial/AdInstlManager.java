// Stand-in for the ad mediation host's interstitial manager: the activity that shows the ads, and
// the impressions reported to it.
package com.galribex.interstitial;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdInstlManager {
	public Context activityReference;
	public final List<AdInstlReportManager> impressions = new ArrayList<AdInstlReportManager>();

	public AdInstlManager(Context activity) {
		activityReference = activity;
	}
}
