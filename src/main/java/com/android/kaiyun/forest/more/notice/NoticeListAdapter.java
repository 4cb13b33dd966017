/*
 * Backs the notice list view with a raw list of NoticeItem objects, showing each one's title and
 * date in an inflated row. The activity changes the list through clear and addAll, and
 * notifyDataSetChanged must follow, as the response handler does.
 */
package com.android.kaiyun.forest.more.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

    List notices = new ArrayList();
    private LayoutInflater inflater;

    public NoticeListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The cast assumes every element is a NoticeItem. The position must lie between 0 and
     * getCount()-1, or the list throws.
     */
    public NoticeItem getNotice(int position) {
        return (NoticeItem) notices.get(position);
    }

    public void clear() {
        notices.clear();
    }

    public void addAll(List list) {
        notices.addAll(list);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        // A row is inflated only when no recycled view is given. Its TextViews are cached in a
        // NoticeViewHolder stored as the view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.kyun_view_more_notice_list_item, null);
            holder = new NoticeViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.kyun_forest_more_notice_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.kyun_forest_more_notice_date);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        holder.titleView.setText(((NoticeItem) notices.get(position)).getTitle());
        holder.dateView.setText(((NoticeItem) notices.get(position)).getDate());
        return convertView;
    }
}
