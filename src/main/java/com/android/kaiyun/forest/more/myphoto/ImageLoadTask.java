/*
 * Background task that loads one bitmap from a path and, back on the UI thread, puts it into the
 * ImageView given at construction.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.android.kaiyun.forest.util.BitmapUtils;

final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	final PhotoGridAdapter owner;
	private ImageView imageView = null;
	private PhotoGridAdapter callback = null;
	
	public ImageLoadTask(PhotoGridAdapter owner, PhotoGridAdapter callback, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
		this.callback = callback;
	}
	
	@Override
	protected Bitmap doInBackground(String... path) {
		Bitmap bitmap = null;
		try {
			// Only the first argument is used; any exception is printed and yields null.
			bitmap = BitmapUtils.loadBitmap(path[0], imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(final Bitmap bitmap) {
		super.onPostExecute(bitmap);
        // A null result leaves the view's current image as it is.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
	}
}
