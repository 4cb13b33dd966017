/*
 * Does nothing when a dialog is cancelled.
 */
package com.android.kaiyun.forest.util;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
