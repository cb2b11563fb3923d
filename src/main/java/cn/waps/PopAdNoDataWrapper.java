package cn.waps;

// Run by the plugin when it has no pop-up ad.
class PopAdNoDataWrapper implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	PopAdNoDataWrapper(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onPopNoData();
	}
}
