package cn.waps;

// Moves the rotator to its next ad every refreshInterval seconds while autoRefresh is on.
class AdRotateThread extends Thread {
	final AdRotator rotator;

	AdRotateThread(AdRotator rotator) {
		this.rotator = rotator;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (rotator.autoRefresh) {
			try {
				sleep(AdRotator.refreshInterval * 1000L);
			} catch (InterruptedException ex) {
				return;
			}
			if (!rotator.autoRefresh) {
				return;
			}
			rotator.currentIndex += 1;
			if (rotator.currentIndex >= AdRotator.adCount) {
				rotator.currentIndex = 0;
			}
			rotator.showAd(rotator.currentIndex);
		}
	}
}
