/*
 * Caches the date and distance TextViews of one attendance row so AttendanceAdapter can refill a
 * recycled row without calling findViewById again.
 */
package com.android.kaiyun.forest.more.attendance;

import android.widget.TextView;

public class AttendanceViewHolder {

    final AttendanceAdapter adapter;

    TextView dateView;

    TextView distanceView;

    public AttendanceViewHolder(AttendanceAdapter adapter) {
        this.adapter = adapter;
    }
}
