/*
 * Loads one bitmap from a URL on a background thread and shows it in the preview's image view on
 * the UI thread. doInBackground passes to loadBitmap, which catches any exception and returns null
 * in its place. onPostExecute passes to showBitmap, which either displays the bitmap or shows a
 * failure toast. Either way it then closes the progress dialog that the preview activity opened
 * before starting the task.
 */
package com.android.kaiyun.forest.photograph;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.BitmapUtils;
import com.android.kaiyun.forest.util.ToastUtils;

/**
 * 通过Task加载URL进行显示
 * 
 */
final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
	final PreviewImageActivity activity;
	private ImageView imageView;
	private PreviewImageActivity context;
	private ActionBar actionBar;
	
	public BitmapLoadTask(PreviewImageActivity activity, PreviewImageActivity context,ImageView imageView,
			ActionBar actionBar) {
		this.activity = activity;
		this.imageView = imageView;
		this.context = context;
		this.actionBar = actionBar;
	}

	protected Bitmap loadBitmap(String ... urls) {
		Bitmap bitmap = null;
		try {
			// Only urls[0] is read, so any further URLs passed to execute are ignored.
			bitmap = BitmapUtils.loadBitmap(urls[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * With a null result or view, nothing is shown; the progress dialog closes and a toast says the
	 * photo could not be got.
	 */
	protected void showBitmap(Bitmap result) {
		super.onPostExecute(result);
		if (imageView != null && result != null) {
			imageView.setImageBitmap(result);
			imageView.setVisibility(View.VISIBLE);
		} else {
			ToastUtils.showToastRes(context, R.string.ky_str_photo_upload_failed_get_image);
		}
		BitmapUtils.dismissProgressDialog();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
