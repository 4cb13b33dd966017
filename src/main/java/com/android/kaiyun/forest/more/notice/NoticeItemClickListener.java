/*
 * Opens NoticeContentActivity for a tapped notice. It passes the notice's content, title and date
 * as extras and tags the launch "0", so the detail screen reads the extras and does not reopen the
 * list on finish.
 */
package com.android.kaiyun.forest.more.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoticeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final KYMoreNoticeActivity activity;

    NoticeItemClickListener(KYMoreNoticeActivity noticeActivity) {
        activity = noticeActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        // The row position is shifted down by one to get the adapter index, so row 1 maps to
        // notice 0.
        intent.putExtra("content", activity.adapter.getNotice(position - 1).getContent());
        intent.putExtra("title", activity.adapter.getNotice(position - 1).getTitle());
        intent.putExtra("date", activity.adapter.getNotice(position - 1).getDate());
        intent.putExtra("intentTag", "0");
        intent.setClass(activity.getApplicationContext(), NoticeContentActivity.class);
        activity.startActivity(intent);
    }
}
