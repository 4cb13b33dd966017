/*
 * A picture view that the user moves with one finger and scales with two, by moving its own frame
 * within the screen bounds given by setScreen_W and setScreen_H. onTouchEvent takes the first
 * width and height on the first touch and switches between drag and zoom by pointer count. On
 * release, a picture narrower than that first width is handed to CropAnimationTask to grow it
 * back. The limits stay 0 until the screen setters have been called.
 */
package com.android.kaiyun.forest.photograph;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片；缩得比原来窄时放开后逐步恢复
 */
public class DragImageView extends ImageView {

	Activity mActivity;

	/**
	 * Screen bounds in pixels that drag keeps the frame against; left and top are 0 once the
	 * setters have run.
	 */
	int limitLeft, limitTop, limitRight, limitBottom;

	/**
	 * A startWidth of -1 means the starting size has not been taken yet. It is set once, on the
	 * first touch, and both zoom and the release check compare against it.
	 */
	private int startWidth = -1, startHeight;
	private TouchMode mode = TouchMode.NONE;
	private int lastX, lastY;
	/**
	 * Finger distance at the last zoom step that was taken, used as the base for the next scale
	 * factor.
	 */
	private float beforeLength;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	public void setScreen_W(int screenWidth) {
		limitLeft = 0;
		limitRight = screenWidth;
	}

	public void setScreen_H(int screenHeight) {
		limitTop = 0;
		limitBottom = screenHeight;
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (startWidth < 0) {
				startWidth = getWidth();
				startHeight = getHeight();
			}
			mode = TouchMode.DRAG;
			// Raw screen coordinates are used because the view itself moves while dragging, so
			// coordinates relative to the view would shift under the finger.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				mode = TouchMode.ZOOM;
				beforeLength = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == TouchMode.DRAG) {
				drag(event);
			} else if (mode == TouchMode.ZOOM) {
				zoom(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = TouchMode.NONE;
			break;
		case MotionEvent.ACTION_UP:
			mode = TouchMode.NONE;
			// Only a picture shrunk below its first width is animated back; a wider one stays as
			// it is.
			if (getWidth() < startWidth) {
				CropAnimationTask task = new CropAnimationTask(this, startWidth, getWidth(), startHeight);
				task.setBounds(getLeft(), getTop(), getRight(), getBottom());
				task.execute();
			}
			break;
		}
		super.onTouchEvent(event);
		// Returning true keeps the following move and up events coming to this view.
		return true;
	}

	/**
	 * 单指拖动：比边界小的图片留在边界内，比边界大的图片始终盖住边界
	 */
	private void drag(MotionEvent event) {
		int dx = clampShift(getLeft(), getRight(), (int) event.getRawX() - lastX, limitLeft, limitRight);
		int dy = clampShift(getTop(), getBottom(), (int) event.getRawY() - lastY, limitTop, limitBottom);
		lastX = (int) event.getRawX();
		lastY = (int) event.getRawY();
		setFrame(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
	}

	/**
	 * Limits a shift of the span start..end against the bounds min..max. A span that fits is kept
	 * inside: width 100 at 50..150 within 0..360 allows shifts from -50 to 210. A span wider than
	 * the bounds must keep covering them: width 500 at -70..430 allows shifts from -70 to 70.
	 */
	private static int clampShift(int start, int end, int shift, int min, int max) {
		if (end - start <= max - min) {
			return Math.max(min - start, Math.min(max - end, shift));
		}
		return Math.min(min - start, Math.max(max - end, shift));
	}

	/**
	 * 双指缩放，宽度保持在原宽的一半到三倍之间
	 */
	private void zoom(MotionEvent event) {
		float afterLength = spacing(event);
		// Ignores changes of under 5 pixels in finger distance, and a start distance of zero,
		// which would divide by zero.
		if (beforeLength == 0 || Math.abs(afterLength - beforeLength) < 5) {
			return;
		}
		float scale = afterLength / beforeLength;
		// Half the growth goes to each side, so the picture scales about its centre. For width
		// 200, with the fingers moving from 100 to 150 apart, the scale is 1.5, dw is 50 and the
		// new width is 300.
		int dw = (int) (getWidth() * (scale - 1) / 2);
		int dh = (int) (getHeight() * (scale - 1) / 2);
		int width = getWidth() + 2 * dw;
		// A step that would leave the width outside half to three times the first width is
		// dropped, but beforeLength still moves on, so the next step starts from the current
		// distance.
		if (width >= startWidth / 2 && width <= startWidth * 3) {
			setFrame(getLeft() - dw, getTop() - dh, getRight() + dw, getBottom() + dh);
		}
		beforeLength = afterLength;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
