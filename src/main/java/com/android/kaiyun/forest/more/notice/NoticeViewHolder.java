/*
 * Caches a list row's title and date TextViews for reuse in NoticeListAdapter.getView.
 */
package com.android.kaiyun.forest.more.notice;

import android.widget.TextView;

public class NoticeViewHolder {
    final NoticeListAdapter adapter;
    TextView titleView;
    TextView dateView;

    public NoticeViewHolder(NoticeListAdapter listAdapter) {
        adapter = listAdapter;
    }
}
