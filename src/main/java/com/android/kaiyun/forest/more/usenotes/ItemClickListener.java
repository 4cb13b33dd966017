package com.android.kaiyun.forest.more.usenotes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens UseNotesContentActivity for the tapped row.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final KYMoreUseNotesActivity activity;
	
	ItemClickListener(KYMoreUseNotesActivity paramKYMoreUseNotesActivity) {
		this.activity= paramKYMoreUseNotesActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Intent localIntent = new Intent();
		// paramInt is used directly as the index into the adapter's items. The keys "title" and
		// "url" must match what UseNotesContentActivity reads.
		localIntent.putExtra("title", activity.adapter.getNoteItem(paramInt).getTitle());
		localIntent.putExtra("url", activity.adapter.getNoteItem(paramInt).getUrl());
		localIntent.setClass(activity.getApplicationContext(), 
				UseNotesContentActivity.class);
		this.activity.startActivity(localIntent);
	}
}
