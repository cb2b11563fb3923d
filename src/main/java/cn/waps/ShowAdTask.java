/*
 * Views must be changed on the main thread, so this should run there and not on the rotate thread.
 */
package cn.waps;

import android.view.View;

// Makes the rotator's layout visible.
class ShowAdTask implements Runnable {
	final AdRotator rotator;

	ShowAdTask(AdRotator rotator) {
		this.rotator = rotator;
	}

	public void run() {
		rotator.layout.setVisibility(View.VISIBLE);
	}
}
