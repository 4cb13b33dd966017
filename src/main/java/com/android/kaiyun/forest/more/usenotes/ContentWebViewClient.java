/*
 * Keeps link navigation inside the content screen's WebView and dismisses the activity's loading
 * dialog when a page finishes. On a load error it shows an alert whose OK button closes the
 * activity.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
	final UseNotesContentActivity activity;

	ContentWebViewClient(UseNotesContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This check is needed because onPageFinished runs for every page loaded in this view, but
		// the dialog is shown only once.
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		AlertDialog alertDialog = new AlertDialog.Builder(
				this.activity).create();
		alertDialog.setTitle("ERROR");
		alertDialog.setMessage(description);
		alertDialog.setButton("OK", new ErrorDialogClickListener(this));
		alertDialog.show();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the link here and returning true keeps navigation in this WebView.
		view.loadUrl(url);
		return true;
	}
}
