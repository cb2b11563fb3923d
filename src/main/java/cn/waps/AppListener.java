/*
 * Every method is empty, so a subclass overrides only the events it wants and the SDK can call the
 * rest without effect.
 */
package cn.waps;

// The app's callbacks; each does nothing until overridden.
public class AppListener {
	public void onPopNoData() {
	}

	public void onGetConfig(String value) {
	}

	public void onMessageShown() {
	}

	public void onReportFinished() {
	}

	public void onClose() {
	}

	public void onPopShow() {
	}

	public void onPopSizedShow() {
	}

	public void onBannerNoData() {
	}

	public void onBannerShow() {
	}

	public void onDownload() {
	}

	public void onDiyAdLoaded(AdInfo info) {
	}

	public void onPopAdInfoLoaded(AdInfo info) {
	}

	public void onBannerAdInfoLoaded(AdInfo info) {
	}
}
