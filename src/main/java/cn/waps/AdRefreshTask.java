package cn.waps;

// Puts the rotator's current ad view into its layout.
class AdRefreshTask implements Runnable {
	final AdRotator rotator;

	AdRefreshTask(AdRotator rotator) {
		this.rotator = rotator;
	}

	public void run() {
		rotator.removeAdViews();
	}
}
