/*
 * Holds the opinions shown on the list screen and binds each one's title and date into a row view.
 * OpinionListHandler appends items through addOpinions and must then call notifyDataSetChanged,
 * because adding alone does not refresh the list. Row views are recycled, with an
 * OpinionViewHolder kept in each view's tag so its text views are looked up only once.
 */
package com.android.kaiyun.forest.more.opinion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

import java.util.ArrayList;
import java.util.List;

public class OpinionAdapter extends BaseAdapter{
	
	/**
	 * Only grows: addOpinions appends and nothing removes items, so each load adds to what is
	 * already here.
	 */
	List<Opinion> items = new ArrayList<Opinion>();
	
	private LayoutInflater inflater;

	public OpinionAdapter(final Context context) {
		inflater = LayoutInflater.from(context);
	}	
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
	 */
	public Opinion getOpinion(int position) {
		return items.get(position);
	}
		
	public void addOpinions(final List<Opinion> opinions){
		items.addAll(opinions);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getOpinion(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the row ID, so an item's ID changes if the items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OpinionViewHolder viewHolder;
		
		// A null convertView means no recycled row is available, so a row is inflated and its text
		// views are stored in a new holder; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kyun_view_more_opinion_list_item, null);
			viewHolder = new OpinionViewHolder(this);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.kyun_forest_more_opinion_item_title);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.kyun_forest_more_opinion_item_date);		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (OpinionViewHolder) convertView.getTag();
		}

		viewHolder.titleView.setText(items.get(position).getTitle());
		viewHolder.dateView.setText(items.get(position).getDate());	
		
		return convertView;
	}

}
