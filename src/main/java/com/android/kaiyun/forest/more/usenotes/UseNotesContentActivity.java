/*
 * Shows one use note in a WebView. onCreate reads the "title" and "url" extras set by the list's
 * item click, sets the action bar title and back action, and shows a modal loading dialog before
 * loading the URL. ContentWebViewClient dismisses that dialog when a page finishes and closes the
 * screen after a load error. ProgressKeyListener closes the screen if Back is pressed while the
 * page is loading. Touches also go through a gesture detector, so a rightward fling of more than
 * 240 pixels closes the screen.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ActionBar;

public class UseNotesContentActivity extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Package-visible so that the web client and key listener can dismiss it. It is created in
	 * onCreate and is null before that.
	 */
	ProgressDialog progressDialog;

	// gesture
	private GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_more_use_notes_content);

		gestureDetector = new GestureDetector(this);
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setBackAction(new ContentBackAction(this, actionBar));
		// Shown before the page load starts, so the first onPageFinished callback finds it
		// showing.
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.ky_str_more_load_progress));

		progressDialog.setOnKeyListener(new ProgressKeyListener(this));

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		actionBar.setTitle(title);

		WebView webView = (WebView) findViewById(R.id.kyun_more_use_notes_content);
		webView.setWebViewClient(new ContentWebViewClient(this));
		// The value is a percentage, so the page opens at 100 percent.
		webView.setInitialScale(100);
		WebSettings webSettings = webView.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		// 512 * 1024 = 524288 bytes, a 512 KB cap on the application cache.
		webSettings.setAppCacheMaxSize(512 * 1024); // H5缓存
		webSettings.setAppCacheEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// Used to decode pages that declare no charset of their own.
		webSettings.setDefaultTextEncodingName("gb2312");
		// 加载需要显示的网页
		webView.loadUrl(url);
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

		// Only the rightward branch acts. A leftward fling of more than 120 pixels is matched and
		// ignored.
		if (beginX - endX > minMove) {

		} else if (beginX - endX < -minCloseDistance) {
			// 关闭Activity
			// 设置切换动画
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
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
		com.c.a.b.a("UseNotesContentActivity"); // 统计页面
		com.c.a.b.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("UseNotesContentActivity");
		com.c.a.b.a(this);
	}

}
