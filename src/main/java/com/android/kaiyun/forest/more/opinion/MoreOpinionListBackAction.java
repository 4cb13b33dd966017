/*
 * Back action for the opinion list screen: it turns off the action bar's back-as-up display, then
 * finishes the list activity.
 */
package com.android.kaiyun.forest.more.opinion;

import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class MoreOpinionListBackAction implements ViewActionListener{

    final KYMoreOpinionListActivity activity;
    
    MoreOpinionListBackAction(final KYMoreOpinionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getActionId() {
        return -1;
    }
    
    @Override
    public void onAction(View view) {
        
        // Reaches the bar through the activity's package-visible field, which onCreate sets.
        activity.actionBar.settDisplayBackAsUpEnabled(false);
        activity.finish();
    }
}
