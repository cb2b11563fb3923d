/*
 * Fades a mini ad's view in, from fully transparent to opaque, over 500 milliseconds.
 */
package cn.waps;

import android.view.View;
import android.view.animation.AlphaAnimation;

class AnimationType {
	// Fades the mini ad in.
	void startMiniAdAnimation(int type, View view) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		view.startAnimation(animation);
	}
}
