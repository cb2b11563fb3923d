/*
 * Handles the back key for a dialog that hosts a WebView. Depending on the owner's webBackEnabled
 * flag, it either steps back in the page history or cancels the dialog. Cancelling also stores
 * false under one preference key and removes another key from the owner's preferences.
 */
package cn.waps;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.SharedPreferences.Editor;
import android.view.KeyEvent;
import android.webkit.WebView;

class BackKeyListener implements OnKeyListener {
	final Dialog dialog;
	final WebView webView;
	final WebAdController owner;

	BackKeyListener(WebAdController controller, Dialog dialog, WebView webView) {
		this.owner = controller;
		this.dialog = dialog;
		this.webView = webView;
	}

	/**
	 * Only a back press on key-down is consumed and returns true; the matching key-up and all
	 * other keys return false and pass through.
	 */
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Look for received untouched back keys.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handled = true;

			// When enabled, page history is used first and the dialog closes only once no history
			// remains. Otherwise the dialog closes first, and history is used only if the dialog
			// is already hidden.
			if (owner.webBackEnabled) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else if (dialog.isShowing()) {
					dialog.cancel();
					Editor editor = owner.prefs.edit();
					editor.putBoolean(ConfigStrings.decrypt(""), false);
					editor.remove(ConfigStrings.decrypt(""));
					// commit writes synchronously, so the cleared state is stored before onKey
					// returns.
					editor.commit();
				}
			} else {
				if (dialog.isShowing()) {
					dialog.cancel();
					Editor editor = owner.prefs.edit();
					editor.putBoolean(ConfigStrings.decrypt(""), false);
					editor.remove(ConfigStrings.decrypt(""));
					editor.commit();
				} else if (webView.canGoBack()) {
					webView.goBack();
				}
			}

		}
		return handled;
	}
}
