/*
 * Shows one notice's title, date and content. They come from the launch intent when it is tagged
 * "0", as NoticeItemClickListener does, and otherwise from static PushPrefs fields. Touches go
 * through a gesture detector so a long rightward swipe closes the screen. Closing reopens
 * KYMoreNoticeActivity unless the tag is "0".
 */
package com.android.kaiyun.forest.more.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.push.PushPrefs;
import com.android.kaiyun.forest.util.ActionBar;

public class NoticeContentActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetector gestureDetector;
    private String intentTag ="";
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the gesture detector before normal dispatch, so swipes over the text
        // views are still detected.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // A missing intentTag extra gives null, which is not "0". Such launches, like any other
        // non-"0" tag, start the notice list before finishing.
        if(!"0".equals(intentTag)){
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), KYMoreNoticeActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyun_activity_more_detail_content);
        gestureDetector = new GestureDetector(this);
        ActionBar actionBar = (ActionBar) this.findViewById(R.id.actionbar);
        // ContentBackAction is given this action bar so it can clear the back-as-up flag before
        // calling finish.
        actionBar.setBackAction(new ContentBackAction(this,actionBar));
        TextView noticeTitle = (TextView) findViewById(R.id.kyun_forest_more_detail_content_title);
        TextView noticeContent = (TextView) findViewById(R.id.kyun_forest_more_detail_content);
        TextView noticeDate = (TextView) findViewById(R.id.kyun_forest_more_detail_content_date);

        Intent intent = this.getIntent();
        intentTag = intent.getStringExtra("intentTag");

        if ("0".equals(intentTag)){
            actionBar.setTitle(intent.getStringExtra("title"));
            // Two full-width space characters are prefixed to indent the first line of the body.
            // The PushPrefs branch adds no indent.
            noticeContent.setText( "　　" + intent.getStringExtra("content"));
            noticeTitle.setText(intent.getStringExtra("title"));
            noticeDate.setText(intent.getStringExtra("date"));
        }else{
            // Any tag other than "0", including null, takes the notice fields from PushPrefs.
            actionBar.setTitle(PushPrefs.noticeTitle);
            noticeTitle.setText(PushPrefs.noticeTitle);
            noticeContent.setText(PushPrefs.noticeContent);
            noticeDate.setText(PushPrefs.noticeDate);
        }
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Same rule as the notice list: an end x more than 240 to the right of the start x
        // finishes with the push-left animation. For example, going from 50 to 320 gives -270.
        if (e1.getX() - e2.getX() > 120) {

        } else if (e1.getX() - e2.getX() < -240) {
            finish();
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);

        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.b.b("NoticeContentActivity");
        com.c.a.b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.a("NoticeContentActivity");
        com.c.a.b.b(this);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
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
