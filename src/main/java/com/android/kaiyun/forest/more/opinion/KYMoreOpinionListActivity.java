/*
 * Lists the current user's earlier opinions. onCreate attaches an empty OpinionAdapter to the
 * list, shows the progress bar and starts an asynchronous search for the user's ID.
 * OpinionListHandler fills the adapter and hides the progress bar when the reply arrives. Tapping
 * a row opens OpinionContentActivity through OpinionItemClickListener. A rightward fling closes
 * the screen, by the same rule as the entry screen.
 */
package com.android.kaiyun.forest.more.opinion;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.loopj.android.http.RequestParams;

public class KYMoreOpinionListActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	private GestureDetector gestureDetector;
	private ListView listView = null;
	/**
	 * Package-visible because OpinionListHandler adds parsed opinions to it and
	 * OpinionItemClickListener reads the tapped row from it.
	 */
	OpinionAdapter opinionAdapter;
	/**
	 * OpinionListHandler also uses it to hide the progress bar after any reply or failure.
	 */
	ActionBar actionBar;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Feeds the detector before normal dispatch, so a fling over the list rows is still
		// detected.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_more_opinion_list);

		gestureDetector = new GestureDetector(this);

		actionBar = (ActionBar)findViewById(R.id.actionbar);
		
		actionBar.setTitle(R.string.ky_str_more_opinion_list);
		actionBar.setBackAction(new MoreOpinionListBackAction(this));
		
		listView = (ListView) findViewById(R.id.kyun_forest_more_opinion_lsitview);
		
		// Starts empty; rows appear only once OpinionListHandler appends them and notifies the
		// list.
		opinionAdapter = new OpinionAdapter(this);
		listView.setAdapter(opinionAdapter);
		
		listView.setOnItemClickListener(new OpinionItemClickListener(this));
		
		KYForestApplication application = (KYForestApplication)this.getApplication();
		
		// Shown before the request starts; the handler hides it on success, on failure and on a
		// parse error.
		actionBar.setProgressBarVisibility(true);
		loadOpinionList(application.getUserID());
	}
	
	/**
	 * Sends a GET to searchOpinion with the user ID. Each call creates a new cache, which the
	 * handler fills. An exception while starting the request is only printed.
	 */
	private void loadOpinionList(String userId){
		final OpinionListCache cache = new OpinionListCache();
				
		RequestParams params = new RequestParams();
	
		params.put("userId", userId );
		
		try {
			NetworkUtils.getAsync("searchOpinion", params, new OpinionListHandler(this,cache));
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

		final int FLING_MIN_DISTANCE = 120;

		// Leftward moves over 120 are ignored. Only a rightward move of more than 240 finishes the
		// screen with the slide animation, for example from x=50 to x=320, a difference of -270.
		if (event1.getX() - event2.getX() > FLING_MIN_DISTANCE) {
			// Do nothing, as you have just flung to the left.
		} else if (event1.getX() - event2.getX() < -(FLING_MIN_DISTANCE * 2)) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("KYMoreOpinionListActivity");
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("KYMoreOpinionListActivity");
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
