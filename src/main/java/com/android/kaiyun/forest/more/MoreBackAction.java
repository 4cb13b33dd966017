/*
 * Back action for the more screen's action bar: it turns off the bar's back-as-up display, then
 * finishes KYMoreActivity, which runs that activity's return-to-main check.
 */
package com.android.kaiyun.forest.more;

import android.view.View;

import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.ViewActionListener;

class MoreBackAction implements ViewActionListener {

    final KYMoreActivity activity;

    private final ActionBar bar;

    MoreBackAction(KYMoreActivity activity, ActionBar actionBar) {
        super();
        this.activity = activity;
        this.bar = actionBar;
    }

    @Override
    public int getActionId() {
        return -1;
    }

    @Override
    public void onAction(View view) {
        this.bar.settDisplayBackAsUpEnabled(false);
        activity.finish();
    }
}
