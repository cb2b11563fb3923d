package cn.waps;

// Run by the plugin when an ad's download starts.
class AdCallbackRunner implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	AdCallbackRunner(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onDownload();
	}
}
