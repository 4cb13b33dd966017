/*
 * Shows the "more" menu screen, where each of five rows opens its own activity through one shared
 * click handler, and the action bar's back action ends the screen. Every touch passes through a
 * GestureDetector in dispatchTouchEvent, and a rightward fling of more than 240 pixels also
 * finishes the screen with a slide animation. finish() is overridden so that, unless the launching
 * intent carried intentTag "0", leaving starts KYForestMainActivity first. Both exit routes, back
 * action and fling, go through that check.
 */
package com.android.kaiyun.forest.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.login.KYForestMainActivity;
import com.android.kaiyun.forest.more.attendance.KYMoreAttendanceActivity;
import com.android.kaiyun.forest.more.myphoto.KYMoreMyPhotoActivity;
import com.android.kaiyun.forest.more.notice.KYMoreNoticeActivity;
import com.android.kaiyun.forest.more.opinion.KYMoreOpinionActivity;
import com.android.kaiyun.forest.more.usenotes.KYMoreUseNotesActivity;
import com.android.kaiyun.forest.util.ActionBar;
import com.c.a.b;

public class KYMoreActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Created in onCreate; dispatchTouchEvent and onTouch both use it, so it must exist before the
     * first touch arrives.
     */
    private GestureDetector gestureDetector;

    /**
     * Replaced in onCreate by the launching intent's "intentTag" extra; getStringExtra returns
     * null when the extra is absent, so this can hold null afterwards.
     */
    private String intentTag = "";

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The detector sees the event before normal dispatch, so flings register even over
        // clickable rows, while the super call still delivers the event to the views.
        gestureDetector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void finish() {
        // Example: a launch with intentTag "0" just closes; a launch without the extra leaves
        // intentTag null, "0".equals(null) is false, and the main activity is started before this
        // one finishes.
        if (!"0".equals(intentTag)) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), KYForestMainActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // One Intent per click; an id matched by no case leaves it unused and starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            // 点击了“通知公告”
            case R.id.kyun_forest_more_notice_layout:
                intent.setClass(getApplicationContext(), KYMoreNoticeActivity.class);
                // The notice screen is the only target given intentTag "0"; the other rows start
                // their activities without an extra.
                intent.putExtra("intentTag", "0");
                startActivity(intent);
                break;

            // 点击了“考勤统计”
            case R.id.kyun_forest_more_attendance_layout:
                intent.setClass(getApplicationContext(), KYMoreAttendanceActivity.class);
                startActivity(intent);
                break;

            // 点击了“意见反馈”
            case R.id.kyun_forest_more_opinion_feedback_layout:
                intent.setClass(getApplicationContext(), KYMoreOpinionActivity.class);
                startActivity(intent);
                break;

            // 点击了“我的照片”
            case R.id.kyun_forest_more_my_photo_layout:
                intent.setClass(getApplicationContext(), KYMoreMyPhotoActivity.class);
                startActivity(intent);
                break;

            // 点击了“使用说明”
            case R.id.kyun_forest_more_use_notes_layout:
                intent.setClass(getApplicationContext(), KYMoreUseNotesActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyun_activity_more);

        gestureDetector = new GestureDetector(this);

        Intent intent = getIntent();
        intentTag = intent.getStringExtra("intentTag");

        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setTitle(R.string.ky_str_more_actionbar_title);
        // The back action gets the action bar as well, so it can change the bar before finishing
        // this activity.
        actionBar.setBackAction(new MoreBackAction(this, actionBar));

        // 初始化“通知公告”布局及监听器
        RelativeLayout notice = (RelativeLayout) findViewById(R.id.kyun_forest_more_notice_layout);
        notice.setOnClickListener(this);

        // 初始化“考勤统计”布局及监听器
        RelativeLayout attendance = (RelativeLayout) findViewById(R.id.kyun_forest_more_attendance_layout);
        attendance.setOnClickListener(this);

        // 初始化“意见反馈”布局及监听器
        RelativeLayout opinionFeedback = (RelativeLayout) findViewById(R.id.kyun_forest_more_opinion_feedback_layout);
        opinionFeedback.setOnClickListener(this);

        // 初始化“我的照片”布局及监听器
        RelativeLayout myPhoto = (RelativeLayout) findViewById(R.id.kyun_forest_more_my_photo_layout);
        myPhoto.setOnClickListener(this);

        // 初始化“使用说明”布局及监听器
        RelativeLayout useNotes = (RelativeLayout) findViewById(R.id.kyun_forest_more_use_notes_layout);
        useNotes.setOnClickListener(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The distance is e1 minus e2 on x. From x=500 to x=200 gives 300, which is over 120 and
        // matches the first branch, leaving the screen open. From x=100 to x=400 gives -300, which
        // is under -240 and finishes. Moves in between fall through both tests.
        if (e1.getX() - e2.getX() > 120) {

        } else if (e1.getX() - e2.getX() < -240) {
            finish();
            // overridePendingTransition is called right after finish() so the slide animation
            // applies to this exit.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        // Every fling is reported as handled, whichever branch ran.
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
        b.b("KYMoreActivity");
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.a("KYMoreActivity");
        b.b(this);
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
    public boolean onTouch(View v, MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }
}
