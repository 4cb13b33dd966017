/*
 * Runs on every global layout but acts only while the activity's statusBarHeight is 0. It takes
 * the visible window frame's top as that height. It then gives the DragImageView the screen height
 * minus it, plus the full screen width.
 */
package com.android.kaiyun.forest.photograph;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 缩放调整监听
 * 
 */
class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PreviewImageActivity activity;
	
	PreviewLayoutListener(PreviewImageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if(this.activity.statusBarHeight == 0){
			Rect r = new Rect();
			this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);  
	        this.activity.statusBarHeight = r.top; 
	        this.activity.imageView.setScreen_H(this.activity.screenHeight- this.activity.statusBarHeight);
			this.activity.imageView.setScreen_W(this.activity.screenWidth);
		}  
		
	}
}
