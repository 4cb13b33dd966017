/*
 * Back action for the attendance screen's action bar: it reads the activity's actionBar field,
 * turns off back-as-up display and finishes the activity, so actionBar must be set in onCreate
 * before the action can fire.
 */
package com.android.kaiyun.forest.more.attendance;

import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class AttendanceBackAction implements ViewActionListener {

    final KYMoreAttendanceActivity activity;

    AttendanceBackAction(KYMoreAttendanceActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public int getActionId() {
        return -1;
    }

    @Override
    public void onAction(View view) {
        activity.actionBar.settDisplayBackAsUpEnabled(false);
        activity.finish();
    }
}
