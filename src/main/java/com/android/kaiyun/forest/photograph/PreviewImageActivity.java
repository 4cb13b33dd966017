/*
 * Shows a picture full screen. onCreate records the screen size and opens a progress dialog. It
 * then loads the image from the "picpath" extra (a local file) or, if that is empty, from the
 * "url" extra. Images loaded here are scaled to fit the screen. A global layout listener later
 * measures the status bar and passes the usable size to the DragImageView. Tapping the image calls
 * onRestart.
 */
package com.android.kaiyun.forest.photograph;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.BitmapUtils;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.ToastUtils;

public class PreviewImageActivity extends Activity implements View.OnClickListener {
	
	int screenWidth;
	int screenHeight;
	DragImageView imageView;
	int statusBarHeight;
	// 用于加载view view tree 为了在第一时间获取到图片缩放后的调整信息
	private ViewTreeObserver treeObserver;
	
	private ActionBar actionBar = null;
	/**
	 * Scales by the smaller of the two screen-to-bitmap ratios, so the whole image fits and keeps
	 * its aspect. For example, a 2000x1000 bitmap on a 1080x1920 screen gives ratios 0.54 and
	 * 1.92. The scale 0.54 is chosen, which yields 1080x540.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int screenWidth, int screenHeight) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Log.e("linye", "图片宽度"+w+",screenWidth="+screenWidth);
		Matrix matrix = new Matrix();
		float scaleWidht = (float) screenWidth / w;
		float scaleHeight = (float) (screenHeight) / h;
		if (scaleWidht < scaleHeight) {
			matrix.postScale(scaleWidht, scaleWidht);
		} else {
			matrix.postScale(scaleHeight, scaleHeight);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,true);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ky_photograph_upload_image_div_main:
			onRestart();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kyun_activity_photograph_upload_preview_image);
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		BitmapUtils.init(this);
		BitmapUtils.showProgressDialog(this, "图片正在加载...", this);

		Intent intent = getIntent();
		String picpath = intent.getStringExtra("picpath");
		String url = intent.getStringExtra("url");
		
		this.imageView = (DragImageView) this
				.findViewById(R.id.ky_photograph_upload_image_div_main);
		imageView.setOnClickListener(this);
		imageView.setmActivity(this);
		treeObserver = imageView.getViewTreeObserver();
		treeObserver.addOnGlobalLayoutListener(new PreviewLayoutListener(this));
		// If both extras are missing or empty, nothing is loaded and the progress dialog stays
		// open.
		if (picpath != null && picpath.length() > 0) {
			Bitmap bm = BitmapUtils.decodeFile(picpath);
			if (bm != null) {
				imageView.setImageBitmap(scaleBitmap(bm, screenWidth, screenHeight));
				imageView.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_failed_get_image);
			}
			// For a local file, the dialog closes whether or not decoding succeeded; a null decode
			// only adds the failure toast.
			BitmapUtils.dismissProgressDialog();
		} else if (url != null && url.length() > 0) {
			// The task path shows the bitmap unscaled. Network type 0 loads synchronously on the
			// UI thread, and a null result there leaves the dialog open.
			if(NetworkUtils.getNetworkType(this)!= 0 ){
				// BitmapLoadTask shows its result unscaled and closes the dialog itself.
				new BitmapLoadTask(this, this, imageView, actionBar).execute(url);
			}else{
				Bitmap bm = BitmapUtils.loadBitmap(url);
				if(bm != null){
					imageView.setImageBitmap(scaleBitmap(bm, screenWidth, screenHeight));
					imageView.setVisibility(View.VISIBLE);
					BitmapUtils.dismissProgressDialog();
				}else{
					ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_open_net);
				}
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("PreviewImageActivity");
		com.c.a.b.a(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("PreviewImageActivity");
		com.c.a.b.b(this);
	} 

}
