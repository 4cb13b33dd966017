/*
 * Back action for the notice list. It clears back-as-up on the activity's own action bar and then
 * calls finish, which may open KYMoreActivity.
 */
package com.android.kaiyun.forest.more.notice;

import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class MoreNoticeBackAction implements ViewActionListener {
    final KYMoreNoticeActivity activity;

    MoreNoticeBackAction(KYMoreNoticeActivity noticeActivity) {
        activity = noticeActivity;
    }

    @Override
    public int getActionId() {
        return -1;
    }

    @Override
    public void onAction(View view) {
        activity.actionBar.settDisplayBackAsUpEnabled(false);
        activity.finish();
    }
}
