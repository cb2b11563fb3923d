package cn.waps;

// Run by the plugin when an offer wall, more apps or feedback is closed.
class CloseListenerWrapper implements Runnable {
	final AppConnect connect;
	final AppListener listener;

	CloseListenerWrapper(AppConnect connect, AppListener listener) {
		this.connect = connect;
		this.listener = listener;
	}

	public void run() {
		listener.onClose();
	}
}
