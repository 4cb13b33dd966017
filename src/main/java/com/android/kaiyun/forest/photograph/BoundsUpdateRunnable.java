/*
 * Carries one frame's bounds to the UI thread and applies them to the animation task's view
 * through setFrame, as left, top, right, bottom.
 */
package com.android.kaiyun.forest.photograph;

/**
 * 更新边界的执行者
 * 
 */
class BoundsUpdateRunnable implements Runnable {

	private final Integer[] bounds;
	final CropAnimationTask task;

	BoundsUpdateRunnable(CropAnimationTask task, Integer[] bounds) {
		this.task = task;
		this.bounds = bounds;
	}

	@Override
	public void run() {
		task.view.setFrame(this.bounds[0], this.bounds[1],
				this.bounds[2], this.bounds[3]);
	}
}
