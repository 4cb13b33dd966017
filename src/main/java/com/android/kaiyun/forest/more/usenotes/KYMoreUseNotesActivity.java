/*
 * Shows the list of use notes. onCreate sets the action bar title and back action, binds an empty
 * adapter to the list, shows the progress indicator and starts an async request.
 * UseNotesListHandler later fills the adapter and, once it has parsed the reply, hides the
 * indicator. Tapping a row opens UseNotesContentActivity through ItemClickListener. Every touch is
 * also fed to a gesture detector so that a rightward fling closes the screen. The adapter and
 * action bar fields are package-visible because these helper classes read them.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;

public class KYMoreUseNotesActivity extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	
	UseNotesAdapter adapter;
	
	private ListView listView;
	ActionBar actionBar;

	// gesture
	private GestureDetector gestureDetector;
	

	private void loadUseNotes() {
		final UseNotesResponse response = new UseNotesResponse();

		try {
			// Exceptions thrown by this call itself are only printed, and the progress indicator
			// then stays visible.
			NetworkUtils.getAsync("searchDirection", null,
					new UseNotesListHandler(this, response));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees each event before normal dispatch, so a fling is caught even when the
		// list consumes the touch; its result is ignored.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_more_use_notes);

		gestureDetector = new GestureDetector(this);

		actionBar = (ActionBar)findViewById(R.id.actionbar);
		actionBar.setTitle(R.string.ky_str_more_use_notes);
		
		actionBar.setBackAction(new ActivityBackAction(this));
		
		listView = (ListView) findViewById(R.id.ky_more_use_notes_lsitview);
		adapter = new UseNotesAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// Shown before the request starts; the list handler hides it after parsing the response.
		actionBar.setProgressBarVisibility(true);
		loadUseNotes();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float minMove = 120; // 最小移动距离
		float minCloseDistance = 240; // 右滑关闭所需的最小距离
		float beginX = e1.getX();
		float endX = e2.getX();

		// A fling from x=400 to x=100 gives 300 > 120 and does nothing. A fling from x=100 to
		// x=400 gives -300 < -240 and closes the screen.
		if (beginX - endX > minMove) {

		} else if (beginX - endX < -minCloseDistance) {
			// 关闭Activity
			// 设置切换动画
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// Returns true for every fling, including those that do nothing.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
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
	public boolean onTouch(View v, MotionEvent e) {
		return gestureDetector.onTouchEvent(e);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("KYMoreUseNotesActivity"); // 统计页面
		com.c.a.b.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("KYMoreUseNotesActivity");
		com.c.a.b.a(this);
	}

}
