/*
 * Caches a row's title view and keeps the adapter passed at construction.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.widget.TextView;

public class ViewHolder {
	TextView titleView;

	public ViewHolder(UseNotesAdapter useNotesAdapter) {
		this.adapter = useNotesAdapter;
	}

	final UseNotesAdapter adapter;
}
