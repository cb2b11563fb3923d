package cn.waps;

// Run by the plugin when the check has an answer: hands on its ad info.
class BannerAdInfoLoader implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	BannerAdInfoLoader(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		Object info = connect.invokeSdk(StringDecoder.decode(""));
		listener.onBannerAdInfoLoaded((info == null) ? null : connect.toAdInfoSimple(info));
	}
}
