/*
 * Shows one opinion's full title, date and content. It takes them from the "title", "content" and
 * "date" string extras that OpinionItemClickListener puts into the launching intent. The action
 * bar gets a back action that closes the screen. Every touch is fed to a gesture detector, so a
 * rightward fling also closes it. Nothing is loaded here; the screen shows only what the intent
 * carries.
 */
package com.android.kaiyun.forest.more.opinion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ActionBar;

public class OpinionContentActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	private GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_more_detail_content);

		gestureDetector = new GestureDetector(this);
		
		// Kept local, so the back action is handed the bar directly instead of reading it from a
		// field.
		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		
		actionBar.setBackAction(new OpinionContentBackAction(this,actionBar));
		
		TextView titleTextView = (TextView)findViewById(R.id.kyun_forest_more_detail_content_title);
		TextView contentTextView = (TextView)findViewById(R.id.kyun_forest_more_detail_content);
		TextView dateTextView = (TextView)findViewById(R.id.kyun_forest_more_detail_content_date);
		
		Intent intent = this.getIntent();
		
		// The title extra serves both as the bar title and as the text of the title view.
		actionBar.setTitle(intent.getStringExtra("title"));
		// Two full-width spaces indent the first line of the content. If the extra is missing,
		// getStringExtra returns null and the concatenation shows the text "null".
		contentTextView.setText("　　" + intent.getStringExtra("content"));
		titleTextView.setText(intent.getStringExtra("title"));
		dateTextView.setText(intent.getStringExtra("date"));
	}
	
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent event1, final MotionEvent event2,
			final float velocityX, final float velocityY) {

		final int FLING_MIN_DISTANCE = 120;

		// Leftward moves over 120 are ignored. Only a rightward move of more than 240 closes the
		// detail screen: x=0 to x=250 gives -250 and finishes.
		if (event1.getX() - event2.getX() > FLING_MIN_DISTANCE) {
			// Do nothing, as you have just flung to the left.
		} else if (event1.getX() - event2.getX() < -(FLING_MIN_DISTANCE * 2)) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// The fling is reported as consumed even when ignored.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("OpinionContentActivity");
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("OpinionContentActivity");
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
		return gestureDetector.onTouchEvent(event);
	}

}
