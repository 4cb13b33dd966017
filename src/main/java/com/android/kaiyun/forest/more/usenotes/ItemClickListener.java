package com.android.kaiyun.forest.more.usenotes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens UseNotesContentActivity for the tapped row.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final KYMoreUseNotesActivity activity;
	
	ItemClickListener(KYMoreUseNotesActivity activity) {
		this.activity= activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// position is used directly as the index into the adapter's items. The keys "title" and
		// "url" must match what UseNotesContentActivity reads.
		intent.putExtra("title", activity.adapter.getNoteItem(position).getTitle());
		intent.putExtra("url", activity.adapter.getNoteItem(position).getUrl());
		intent.setClass(activity.getApplicationContext(), 
				UseNotesContentActivity.class);
		this.activity.startActivity(intent);
	}
}
