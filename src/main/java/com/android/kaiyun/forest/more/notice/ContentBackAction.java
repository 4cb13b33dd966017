/*
 * Back action for the notice detail screen. When it fires, it turns off the action bar's
 * back-as-up display and calls the activity's finish override, which may open the notice list.
 */
package com.android.kaiyun.forest.more.notice;

import android.view.View;

import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.ViewActionListener;

class ContentBackAction implements ViewActionListener {
    private final ActionBar actionBar;
    final NoticeContentActivity activity;

    ContentBackAction(NoticeContentActivity contentActivity, ActionBar bar) {
        activity = contentActivity;
        actionBar = bar;
    }

    @Override
    public int getActionId() {
        return -1;
    }

    @Override
    public void onAction(View view) {
        actionBar.settDisplayBackAsUpEnabled(false);
        activity.finish();
    }
}
