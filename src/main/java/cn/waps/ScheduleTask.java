package cn.waps;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

// Fires 20 seconds after the start: when the plugin is still not loaded, the calls that wait are
// told through the listeners they left that there is no data. Its timer ends when it has fired.
class ScheduleTask extends TimerTask {
	final AppConnect connect;
	final Timer timer = new Timer();

	ScheduleTask(AppConnect connect, Context context, String appId, String appKey, String clientId) {
		this.connect = connect;
	}

	@Override
	public void run() {
		timer.cancel();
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
