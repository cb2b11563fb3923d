package cn.waps;

// Run by the plugin when it has no banner ad.
class BannerNoDataWrapper implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	BannerNoDataWrapper(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onBannerNoData();
	}
}
