package com.android.kaiyun.forest.more.usenotes;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final UseNotesContentActivity activity;

	ProgressKeyListener(UseNotesContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back while loading dismisses the dialog and closes the screen. Returning false leaves the
		// key unconsumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.dismiss();
			}

			this.activity.finish();
		}

		return false;
	}
}
