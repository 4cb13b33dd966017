/*
 * Click handler for a dialog option: it hides the tip text at the stored position in the
 * activity's photoTipTexts array, then dismisses the dialog through dismissWithCallback.
 */
package com.android.kaiyun.forest.photograph;

import android.view.View;

import com.android.kaiyun.forest.baseview.BaseDialog;

/**
 * 隐藏操作
 * 
 */
class HideViewClickListener implements View.OnClickListener {
	final KYPhotographUploadActivity activity;
	
	private final int position;
	private final BaseDialog dialog;

	HideViewClickListener(KYPhotographUploadActivity activity, int index, BaseDialog dialog) {
		this.activity = activity;
		this.position = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.photoTipTexts[this.position].setVisibility(View.GONE);
		dialog.dismissWithCallback();
	}
}
