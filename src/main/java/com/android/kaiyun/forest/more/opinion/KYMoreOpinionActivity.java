/*
 * Screen where the user writes an opinion with a title and content and submits it. onCreate wires
 * the action bar's back and plus actions and the submit button. SubmitClickListener checks the
 * fields and calls sendOpinion, which posts them asynchronously; SendOpinionHandler later reports
 * the result and re-enables the button. Every touch is fed to a gesture detector before normal
 * dispatch, so a rightward fling anywhere closes the screen. The package-visible fields are read
 * and written by those helper classes, so onCreate must set them before any of the helpers runs.
 */
package com.android.kaiyun.forest.more.opinion;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.loopj.android.http.RequestParams;

public class KYMoreOpinionActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	/**
	 * Created in onCreate and used by both dispatchTouchEvent and onTouch.
	 */
	private GestureDetector gestureDetector;

	/**
	 * Package-visible so SendOpinionHandler, SubmitClickListener and MoreOpinionBackAction can
	 * switch its progress bar and back display.
	 */
	ActionBar actionBar;

	/**
	 * Read by SubmitClickListener for checking and sending, and cleared by SendOpinionHandler
	 * after a successful submit.
	 */
	EditText titleView = null;
	EditText contentView = null;
	/**
	 * SubmitClickListener makes it unclickable while a request is pending, and SendOpinionHandler
	 * makes it clickable again on each outcome.
	 */
	Button submitButton = null;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees the event first, whichever child view consumes it later, so a fling
		// over the text fields still counts; its return value is ignored and normal dispatch goes
		// on.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_more_opinion);

		gestureDetector = new GestureDetector(this);
		
		actionBar = (ActionBar)findViewById(R.id.actionbar);
		
		actionBar.setTitle(R.string.ky_str_more_opinion);
		actionBar.setBackAction(new MoreOpinionBackAction(this));
		actionBar.setViewPlusAction(new MoreOpinionListAction(this));
		
		// Handed to the submit listener, which reads the user ID from it at click time rather than
		// now.
		final KYForestApplication application = (KYForestApplication)this.getApplication();
		
		titleView = (EditText)findViewById(R.id.kyun_forest_more_opinion_title);
		
		contentView = (EditText)findViewById(R.id.kyun_forest_more_opinion_content);
		
		submitButton = (Button) findViewById(R.id.kyun_forest_more_opinion_submit);
		submitButton.setOnClickListener(new SubmitClickListener(this,application));
	}
	
	/**
	 * Puts userId, title and content into request parameters and posts them to sendOpinion; the
	 * outcome arrives later in SendOpinionHandler. An exception while starting the post is only
	 * printed.
	 */
	final void sendOpinion(final String title,final String content,final String userId){
		RequestParams params = new RequestParams();
		params.put("userId", userId);

		params.put("title", title);
		params.put("content", content);
		try {
			NetworkUtils.postAsync("sendOpinion", params,
					new SendOpinionHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent event1, final MotionEvent event2,
			final float velocityX, final float velocityY) {

		// Threshold on horizontal distance between the fling's start and end.
		final int FLING_MIN_DISTANCE = 120;

		// A positive difference means the finger moved left, and leftward moves over 120 are
		// ignored. A rightward move must exceed twice the threshold: from x=100 to x=400 the
		// difference is -300, below -240, so the screen finishes; from 100 to 300 it is -200 and
		// nothing happens.
		if (event1.getX() - event2.getX() > FLING_MIN_DISTANCE) {
			// Do nothing, as you have just flung to the left.
		} else if (event1.getX() - event2.getX() < -(FLING_MIN_DISTANCE * 2)) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// The fling is reported as consumed in every case, ignored ones included.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("KYMoreOpinionActivity");
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("KYMoreOpinionActivity");
		com.c.a.b.b(this);
	}

	@Override
	public boolean onScroll(final MotionEvent event1, final MotionEvent event2,
			final float distanceX, final float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Routes events from any view this is attached to into the same detector.
		return gestureDetector.onTouchEvent(event);
	}

}
