/*
 * Back action for the opinion entry screen's action bar: it turns off the bar's back-as-up
 * display, then finishes the entry activity.
 */
package com.android.kaiyun.forest.more.opinion;

import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class MoreOpinionBackAction implements ViewActionListener{

    final KYMoreOpinionActivity activity;
    
    MoreOpinionBackAction(final KYMoreOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getActionId() {
        return -1;
    }
    
    @Override
    public void onAction(View view) {
        
        // Reaches the bar through the activity's field, so it depends on onCreate having set it.
        activity.actionBar.settDisplayBackAsUpEnabled(false);
        activity.finish();
    }
}
