/*
 * Lists the user's notices and reloads them on pull-to-refresh. onCreate and onRefresh each set
 * refreshTime, show the progress bar and call loadNotices. The NoticeListResponseHandler that
 * loadNotices creates reads this activity's fields directly: it fills the adapter, ends the
 * refresh and saves refreshTime. Every touch also feeds a gesture detector, so a long rightward
 * swipe closes the screen, and closing opens KYMoreActivity unless intentTag is "0".
 */
package com.android.kaiyun.forest.more.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.baseview.pulltorefresh.KYPullToRefreshListView;
import com.android.kaiyun.forest.baseview.pulltorefresh.OnRefreshListener;
import com.android.kaiyun.forest.more.KYMoreActivity;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class KYMoreNoticeActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener,
        OnRefreshListener {

    private GestureDetector gestureDetector;
    KYPullToRefreshListView listView;
    NoticeListAdapter adapter;
    ActionBar actionBar;

    private String intentTag = "";
    KYForestApplication app;

    String refreshTime = "";


    /**
     * Sends the request only when the application holds a non-empty user ID; otherwise it returns
     * without sending anything. Any exception while building or sending the request is printed and
     * swallowed.
     */
    private void loadNotices()
    {
        NoticeList noticeList = new NoticeList();
        try{
            RequestParams params = new RequestParams();
            String userId = app.getUserID();
            if(!TextUtils.isEmpty(userId))
            {
                params.put("userId",userId);
                NetworkUtils.getAsync("notice", params, new NoticeListResponseHandler(this,noticeList));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared first because the response handler appends with addAll instead of
        // replacing the list.
        adapter.clear();
        // SimpleDateFormat copies the non-letters %20 as they are, so refreshTime holds the date
        // and time joined by an encoded space. Display code turns it back into a space with
        // replace.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        refreshTime = sDateFormat.format(new Date());
        loadNotices();
        actionBar.setProgressBarVisibility(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events reach the detector before normal dispatch, so swipes are seen even over the list.
        // The normal dispatch result is returned unchanged.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // A missing intentTag extra is null, and "0".equals(null) is false, so any launch not
        // tagged "0" also starts KYMoreActivity.
        if(!"0".equals(intentTag)){
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), KYMoreActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyun_activity_more_notice);
        gestureDetector = new GestureDetector(this);
        intentTag = this.getIntent().getStringExtra("intentTag");
        actionBar = (ActionBar) this.findViewById(R.id.actionbar);
        actionBar.setTitle(R.string.ky_str_more_notice);
        actionBar
                .setBackAction(new MoreNoticeBackAction(this));
        this.listView = (KYPullToRefreshListView) findViewById(R.id.ky_more_notice_lsitview);
        adapter = new NoticeListAdapter(this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new NoticeItemClickListener(this));
        this.listView.setOnPullToRefreshListener(this);

        app = (KYForestApplication) getApplication();
        refreshTime = app.getNoticeUpdateTime();
        // An empty stored update time means none was saved, so the current time in the same %20
        // format is used for the refresh header instead.
        if("".equals(refreshTime)){
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
            refreshTime = sDateFormat.format(new Date());
        }
        String shownTime = refreshTime.replace("%20", " ");
        listView.setRefreshTime(shownTime);

        actionBar.setProgressBarVisibility(true);
        loadNotices();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // The test uses start x minus end x. A swipe from x=100 to x=400 gives -300, which is
        // below -240, so the screen closes. Leftward swipes over 120 change nothing.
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
        com.c.a.b.b("KYMoreNoticeActivity");
        com.c.a.b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.a("KYMoreNoticeActivity");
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
