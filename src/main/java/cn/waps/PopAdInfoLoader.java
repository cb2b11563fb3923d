package cn.waps;

// Run by the plugin when the update check has an answer: hands on its ad info.
class PopAdInfoLoader implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	PopAdInfoLoader(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		Object info = connect.invokeSdk(StringDecoder.decode(""));
		listener.onPopAdInfoLoaded((info == null) ? null : connect.toAdInfoSimple(info));
	}
}
