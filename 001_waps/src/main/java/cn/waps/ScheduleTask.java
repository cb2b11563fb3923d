package cn.waps;

import android.content.Context;

import java.util.TimerTask;

// Fires 20 seconds after the start: when the plugin is still not loaded, the calls that wait are
// told through the listeners they left that there is no data.
class ScheduleTask extends TimerTask {
	final AppConnect connect;

	ScheduleTask(AppConnect connect, Context context, String appId, String appKey, String clientId) {
		this.connect = connect;
	}

	@Override
	public void run() {
		if (AppConnect.adObject != null) {
			return;
		}
		if (connect.popNoDataPending && (connect.popNoDataListener != null)) {
			connect.popNoDataListener.onPopNoData();
		}
		if ((connect.popAdListenerPending || connect.popAdSizedListenerPending)
				&& (connect.popAdListener != null)) {
			connect.popAdListener.onPopNoData();
		}
		if (connect.bannerNoDataPending && (connect.bannerNoDataListener != null)) {
			connect.bannerNoDataListener.onBannerNoData();
		}
		if (connect.bannerListenerPending && (connect.bannerAdListener != null)) {
			connect.bannerAdListener.onBannerNoData();
		}
		if (connect.configPending && (connect.configListener != null)) {
			connect.configListener.onGetConfig(connect.configDefault);
		}
	}
}
