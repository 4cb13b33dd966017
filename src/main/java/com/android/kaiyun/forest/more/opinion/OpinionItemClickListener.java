/*
 * Opens the detail screen for a tapped row of the opinion list. It copies that opinion's content,
 * title and date into intent extras.
 */
package com.android.kaiyun.forest.more.opinion;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OpinionItemClickListener implements AdapterView.OnItemClickListener{

	final KYMoreOpinionListActivity activity;
	
	OpinionItemClickListener(final KYMoreOpinionListActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		  Intent intent = new Intent();     
		  // Looks up the opinion in the adapter by the clicked position. The extra keys must match
		  // the ones OpinionContentActivity reads, or the detail screen shows null.
		  intent.putExtra("content", activity.opinionAdapter.getOpinion(position).getContent());
		  intent.putExtra("title", activity.opinionAdapter.getOpinion(position).getTitle());
		  intent.putExtra("date", activity.opinionAdapter.getOpinion(position).getDate());
		  
			intent.setClass(activity.getApplicationContext(),
					OpinionContentActivity.class);
			
			activity.startActivity(intent);
	}

}
