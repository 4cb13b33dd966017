/*
 * Supplies attendance rows to a ListView from an in-memory list, each row showing a date and a
 * distance trimmed by two characters with "米" appended. addItems only appends, so callers must
 * call notifyDataSetChanged for the list to redraw. Row views are reused by keeping an
 * AttendanceViewHolder in each view's tag.
 */
package com.android.kaiyun.forest.more.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to AttendanceItem on display, so any other type here throws
     * ClassCastException when its row is drawn.
     */
    List items = new ArrayList();

    private LayoutInflater inflater;

    public AttendanceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public AttendanceItem getItemAt(int position) {
        return ((AttendanceItem) this.items.get(position));
    }

    public void addItems(List attendanceItems) {
        // Appends without clearing, so loading the same data twice shows each row twice.
        this.items.addAll(attendanceItems);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AttendanceViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; its two TextViews are
            // looked up once and kept in the holder.
            convertView = inflater.inflate(
                    R.layout.kyun_view_more_attendance_list_item, null);
            holder = new AttendanceViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.kyun_more_attendance_date);
            holder.distanceView = (TextView) convertView.findViewById(R.id.kyun_more_attendance_distance);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set in the branch above, so no view
            // lookups are repeated.
            holder = (AttendanceViewHolder) convertView.getTag();
        }

        holder.dateView.setText(((AttendanceItem) this.items.get(position)).getDate());
        String distance = ((AttendanceItem) this.items.get(position)).getDistance();
        // Drops the last two characters, e.g. "12345" becomes "123". A distance shorter than two
        // characters is shown as it is.
        String shownDistance = distance.length() < 2 ? distance : distance.substring(0, distance.length() - 2);
        holder.distanceView.setText(shownDistance + "米");

        return convertView;
    }
}
