package cn.waps;

// Run by the plugin when a pop-up ad is shown.
class PopAdShowWrapper implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	PopAdShowWrapper(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onPopShow();
	}
}
