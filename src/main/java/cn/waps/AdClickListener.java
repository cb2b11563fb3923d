/*
 * Click handler for one rotated ad: it looks up the ad at its index in AppConnect's shared ad list
 * and passes that ad's id to clickAd.
 */
package cn.waps;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

// Clicks the rotator's ad at index through AppConnect.clickAd.
class AdClickListener implements OnClickListener {
	final AdRotator rotator;
	final Context context;
	final int index;

	AdClickListener(AdRotator rotator, Context context, int index) {
		this.rotator = rotator;
		this.context = context;
		this.index = index;
	}

	public void onClick(View view) {
		AppConnect.getInstance(context).clickAd(context,
				AppConnect.adInfoList.get(index).getAdId());
	}
}
