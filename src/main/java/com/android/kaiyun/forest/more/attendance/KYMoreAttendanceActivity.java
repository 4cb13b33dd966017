/*
 * Shows the attendance screen: today's distance, the month's day count and a list of dated
 * distances. onCreate binds the views, attaches an empty AttendanceAdapter, shows the action bar's
 * progress bar and starts one asynchronous searchAttendance request keyed by the application's
 * user id. AttendanceListHandler later fills the views and adapter through this activity's
 * package-visible fields. Touch handling matches the more screen: a rightward fling over 240
 * pixels finishes the activity with a slide animation, and the back action finishes it as well.
 */
package com.android.kaiyun.forest.more.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.loopj.android.http.RequestParams;

public class KYMoreAttendanceActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetector gestureDetector;

    private String userId = "";

    /**
     * The adapter, action bar and the two text views below are package-visible for
     * AttendanceListHandler and AttendanceBackAction; onCreate sets them before loadAttendance, so
     * they exist when the reply arrives.
     */
    AttendanceAdapter adapter;

    ActionBar actionBar;

    TextView todayDistanceView;

    TextView monthDaysView;

    private ListView listView;

    private void loadAttendance() {
        KYForestApplication app = (KYForestApplication) getApplication();
        userId = app.getUserID();
        RequestParams params = new RequestParams();
        params.put("userId", userId);

        // A new result object for each load, filled in by the handler once the reply is parsed.
        AttendanceResult attendanceResult = new AttendanceResult();
        // 联网查看考勤列表
        try {
            // An exception while starting the request is printed and the screen is left as it is.
            NetworkUtils.getAsync("searchAttendance", params, new AttendanceListHandler(this, attendanceResult));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyun_activity_more_attendance);

        gestureDetector = new GestureDetector(this);

        // 初始化ActionBar
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setTitle(R.string.ky_str_more_attendance);
        actionBar.setBackAction(new AttendanceBackAction(this));

        todayDistanceView = (TextView) findViewById(R.id.ky_more_attendance_today_distance);
        monthDaysView = (TextView) findViewById(R.id.ky_more_attendance_month_days);

        listView = (ListView) findViewById(R.id.ky_more_attendance_lsitview);

        // 使用自定义适配器
        adapter = new AttendanceAdapter(this);
        listView.setAdapter(adapter);

        // 展示进度条
        actionBar.setProgressBarVisibility(true);
        // The progress bar is shown before the request starts because the handler hides it both on
        // success and on a JSON error.
        loadAttendance();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Same rule as the more screen: from x=100 to x=400 gives -300, under -240, so the
        // activity finishes.
        if (e1.getX() - e2.getX() > 120) {

        } else if (e1.getX() - e2.getX() < -240) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Called with the screen name first and then the activity; onResume calls the other two
        // members in the same name-then-activity order.
        com.c.a.b.b("KYMoreAttendanceActivity");
        com.c.a.b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.a("KYMoreAttendanceActivity");
        com.c.a.b.b(this);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
