package cn.waps;

// Run by the plugin when a pop-up ad of a given size is shown.
class PopAdSizedWrapper implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	PopAdSizedWrapper(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onPopSizedShow();
	}
}
