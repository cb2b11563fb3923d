package cn.waps;

// Run by the plugin when a custom ad is loaded: hands on its ad info.
class DiyAdLoader implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	DiyAdLoader(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		Object info = connect.invokeSdk(StringDecoder.decode(""));
		listener.onDiyAdLoaded((info == null) ? null : connect.toAdInfoSimple(info));
	}
}
