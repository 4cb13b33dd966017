/*
 * List adapter backed by a raw list that only grows through addItems; the caller must call
 * notifyDataSetChanged afterwards. Each row shows only the item's title. A ViewHolder stored as
 * the row view's tag caches the title view across recycled rows.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

import java.util.ArrayList;
import java.util.List;

public class UseNotesAdapter extends BaseAdapter {
	List items = new ArrayList();
	private LayoutInflater inflater;

	public UseNotesAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public UseNoteItem getNoteItem(int position) {
		// The cast is unchecked, so the list must hold only UseNoteItem objects. An out-of-range
		// position throws.
		return (UseNoteItem) this.items.get(position);
	}

	public void addItems(List noteItems) {
		this.items.addAll(noteItems);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return getNoteItem(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = this.inflater.inflate(
					R.layout.kyun_view_more_use_notes_list_item, null);
			ViewHolder holder = new ViewHolder(this);
			holder.titleView = ((TextView) view
					.findViewById(R.id.kyun_forest_more_use_notes_title));
			view.setTag(holder);
		}
		// A recycled view already carries its holder, so findViewById runs only when a row is
		// first inflated.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.titleView.setText(((UseNoteItem) this.items
				.get(position)).getTitle());

		return view;
	}
}
