/*
 * OK handler for the web load error alert: it reaches the content activity through the web client
 * and finishes it.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final ContentWebViewClient client;

	ErrorDialogClickListener(ContentWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.client.activity.finish();
	}
}
