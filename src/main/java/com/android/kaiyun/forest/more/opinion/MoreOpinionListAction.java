/*
 * Plus action for the opinion entry screen's action bar. Each time it fires it starts the opinion
 * list screen on top, leaving the entry screen and its typed text underneath.
 */
package com.android.kaiyun.forest.more.opinion;

import android.content.Intent;
import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class MoreOpinionListAction implements ViewActionListener{

    final KYMoreOpinionActivity activity;
    
    MoreOpinionListAction(final KYMoreOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getActionId() {
        return -1;
    }
    
    @Override
    public void onAction(View view) {
      // The intent is explicit and has no extras; the list screen gets the user ID from the
      // application instead.
      Intent intent = new Intent();      
		intent.setClass(activity.getApplicationContext(),
				KYMoreOpinionListActivity.class);
		
		activity.startActivity(intent);
        
    }
}
