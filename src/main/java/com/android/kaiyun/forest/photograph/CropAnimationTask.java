/*
 * Grows a DragImageView's frame outward in steps on a background thread. setBounds must seed the
 * starting rectangle before execution, because the edges otherwise start at 0. Each pass widens
 * the edges, clamps them to the view's limits and posts the frame to the UI thread. It then waits
 * 10 ms before the next pass.
 */
package com.android.kaiyun.forest.photograph;

import android.os.AsyncTask;

/**
 * 逐步放大图片边界的动画
 * 
 */
class CropAnimationTask extends AsyncTask<Void, Integer, Void> {
	private int left;
	private int top;
	private int right;
	private int bottom;

	private int targetWidth;
	private float step = 8f;
	private float heightRatio;
	private float heightStep;
	private float widthStep;
	private int currentWidth;

	private int targetHeight;

	final DragImageView view;

	/**
	 * heightStep keeps height growth in proportion to width at the target's aspect. For example,
	 * targetHeight 600 and targetWidth 400 give ratio 1.5, so 12 px versus 8 px per side per frame.
	 */
	public CropAnimationTask(DragImageView view, int targetWidth,
			int currentWidth, int targetHeight) {
		this.view = view;
		this.targetWidth = targetWidth;
		this.currentWidth = currentWidth;
		this.targetHeight = targetHeight;
		this.heightRatio = (targetHeight) / ((float) this.targetWidth);
		this.widthStep = step;
		this.heightStep = (this.step * this.heightRatio);

	}

	@Override
	protected Void doInBackground(Void... voids) {
		return runAnimation(voids);
	}

	protected Void runAnimation(Void... voids) {

		// currentWidth rises by 16 px per pass whether or not clamping stopped the edges. From 300
		// toward a target of 400, passes run at 300, 316 and on to 396, and the loop stops at 412.
		while (currentWidth <= targetWidth) {
			left -= widthStep;
			// Compound assignment narrows the float result back to int, so a fractional heightStep
			// such as 12.5 is truncated each pass.
			top -= heightStep;
			right += widthStep;
			bottom += heightStep;
			currentWidth += 2 * widthStep;

			left = Math.max(left, view.limitLeft);
			top = Math.max(top, view.limitTop);
			right = Math.min(right, view.limitRight);
			bottom = Math.min(bottom, view.limitBottom);
			this.applyBounds(left, top, right, bottom);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void setBounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	protected void applyBounds(Integer... values) {
		super.onProgressUpdate(values);
		// Posts through the activity's runOnUiThread instead of publishProgress, because the view
		// must be updated on the UI thread.
		view.mActivity.runOnUiThread(new BoundsUpdateRunnable(this, values));
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		applyBounds(values);
	}

}
