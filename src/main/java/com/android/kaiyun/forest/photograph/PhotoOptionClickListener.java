/*
 * Click handler for a dialog option: it asks the activity to show its delete dialog for the stored
 * photo position, then dismisses the current dialog through dismissWithCallback.
 */
package com.android.kaiyun.forest.photograph;

import android.view.View;

import com.android.kaiyun.forest.baseview.BaseDialog;

/**
 * 删除操作
 * 
 */
class PhotoOptionClickListener implements View.OnClickListener {
	final KYPhotographUploadActivity activity;
	private final int position;
	private final BaseDialog dialog;
	
	PhotoOptionClickListener(KYPhotographUploadActivity activity, int index, BaseDialog dialog) {
		this.activity = activity; 
		this.position = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog(this.position);
		dialog.dismissWithCallback();
	}
}
