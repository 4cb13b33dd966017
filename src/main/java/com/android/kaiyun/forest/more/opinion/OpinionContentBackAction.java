/*
 * Back action for the opinion detail screen: it turns off the action bar's back-as-up display and
 * finishes the activity. The bar is passed in at construction because the detail activity keeps no
 * field for it.
 */
package com.android.kaiyun.forest.more.opinion;

import android.view.View;

import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.ViewActionListener;

class OpinionContentBackAction implements ViewActionListener{

    final OpinionContentActivity activity;
    private final ActionBar actionBar;
    
    OpinionContentBackAction(final OpinionContentActivity activity,final ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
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
