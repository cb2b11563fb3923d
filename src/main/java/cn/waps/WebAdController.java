/*
 * Each showAd builds a fresh WebView and Dialog and keeps only the latest Dialog in its field.
 * webBackEnabled and prefs stay on the controller, which is handed to BackKeyListener.
 */
package cn.waps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Shows an ad's page in a Dialog holding a WebView; BackKeyListener handles its back key.
class WebAdController {
	boolean webBackEnabled;
	SharedPreferences prefs;
	Dialog dialog;

	WebAdController(Context context, boolean webBackEnabled) {
		this.webBackEnabled = webBackEnabled;
		this.prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
	}

	void showAd(Context context, String url) {
		WebView webView = new WebView(context);
		// A plain WebViewClient keeps link clicks inside this WebView rather than opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		dialog = new Dialog(context);
		dialog.setContentView(webView);
		dialog.setOnKeyListener(new BackKeyListener(this, dialog, webView));
		dialog.show();
	}
}
