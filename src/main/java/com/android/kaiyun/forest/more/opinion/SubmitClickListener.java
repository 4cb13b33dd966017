/*
 * Checks and submits the opinion entry form. An empty title is reported first, then an empty
 * content, each with its own hint toast. Only when both are non-empty does it show the progress
 * bar, disable the button and call sendOpinion with the raw text and the user ID.
 */
package com.android.kaiyun.forest.more.opinion;

import android.view.View;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.ToastUtils;

class SubmitClickListener implements View.OnClickListener{

	final KYMoreOpinionActivity activity;
    private final KYForestApplication application;
    
    SubmitClickListener(final KYMoreOpinionActivity activity,final KYForestApplication application) {
        this.activity = activity;
        this.application = application;
    }
	
	@Override
	public void onClick(View v) {
		// The check is for exactly empty text, so a title of only spaces passes and is sent.
		if("".equals(activity.titleView.getText().toString())){
			ToastUtils.showToastRes(activity.getApplicationContext(), R.string.ky_str_more_opinion_title_hint);
		}else if("".equals(activity.contentView.getText().toString())){
			ToastUtils.showToastRes(activity.getApplicationContext(), R.string.ky_str_more_opinion_content_hint);
		}else{
			activity.actionBar.setProgressBarVisibility(true);
			// Disabled before sending so a second tap cannot post again while the first request is
			// pending; SendOpinionHandler re-enables it on each outcome.
			activity.submitButton.setClickable(false);
			//发送意见
			activity.sendOpinion(activity.titleView.getText().toString(), activity.contentView.getText().toString(),
					application.getUserID());
		}
	}

}
