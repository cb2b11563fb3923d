package cn.waps;

// Run by the plugin when a banner ad is shown.
class BannerAdWrapper implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	BannerAdWrapper(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onBannerShow();
	}
}
