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

/**
 * Holds the notes shown on the list screen. A row position indexes straight into items.
 */
public class UseNotesAdapter extends BaseAdapter {
	/**
	 * Every element must be a UseNoteItem, or the cast in getNoteItem fails.
	 */
	List items = new ArrayList();
	private LayoutInflater inflater;

	public UseNotesAdapter(Context paramContext) {
		this.inflater = LayoutInflater.from(paramContext);
	}

	public UseNoteItem getNoteItem(int paramInt) {
		return (UseNoteItem) this.items.get(paramInt);
	}

	/**
	 * Appends to the list; a null argument throws from addAll.
	 */
	public void addItems(List paramList) {
		this.items.addAll(paramList);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return getNoteItem(paramInt);
	}

	public long getItemId(int paramInt) {
		// The row id is simply the position.
		return paramInt;
	}

	public View getView(int paramInt, View view, ViewGroup paramViewGroup) {
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs once per inflated
		// row.
		if (view == null) {
			view = this.inflater.inflate(
					R.layout.kyun_view_more_use_notes_list_item, null);
			ViewHolder localViewHolder = new ViewHolder(this);
			localViewHolder.titleView = ((TextView) view
					.findViewById(R.id.kyun_forest_more_use_notes_title));
			view.setTag(localViewHolder);
		}
		ViewHolder localViewHolder = (ViewHolder) view.getTag();
		
		localViewHolder.titleView.setText(((UseNoteItem) this.items
				.get(paramInt)).getTitle());

		return view;
	}
}
