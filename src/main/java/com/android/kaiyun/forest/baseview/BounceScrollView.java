/*
 * Lets the single child of a ScrollView be dragged past the top or bottom edge and springs it back
 * on release. Touches reach handleTouch only after onFinishInflate has found the child. While the
 * view is at an edge, each move shifts the child by half the finger movement, and the first shift
 * saves the child's normal bounds in originalRect. On ACTION_UP, a non-empty originalRect means
 * the child was moved, so restoreContent animates it back and empties the rect.
 */
package com.android.kaiyun.forest.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
	private View contentView;// 所有子View
	private Rect originalRect = new Rect();// 用于记录正常的布局,开始动画后，会调回这个位置上
	private boolean isPulling = false;// 是否正在下来
	private float lastY;// 最后一个Y轴

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * 还原View
	 */
	public void restoreContent() {
		// The animation is built from the shifted top before the layout is reset, then the child
		// is snapped straight back to the saved bounds.
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				contentView.getTop(), originalRect.top);
		animation.setDuration(200);
		contentView.startAnimation(animation);
		contentView.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);
		// Emptying the rect makes isMoved false and lets the next edge pull save fresh bounds.
		originalRect.setEmpty();
	}

	/***
	 * 触摸事件
	 * @param ev
	 */
	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Worked example: lastY 300 and a new y of 260 give 40, so the child moves up by 20
			// px. The first move after a release uses 0 because isPulling is false, which avoids a
			// jump from an old lastY.
			int ofsetY = (int) (lastY - ev.getY());// 偏移量,向下为负，向上为正
			if (!isPulling) {// 未下拉，不需要偏移
				ofsetY = 0;
			}
			lastY = ev.getY();
			/****
			 * 到达顶部或底部时
			 */
			if (isAtEdge()) {
                if (originalRect.isEmpty()) {// 记录原始的位置
                    originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                }
				contentView.layout(contentView.getLeft(), contentView.getTop()
						- ofsetY / 2, contentView.getRight(), contentView
						.getBottom() - ofsetY / 2);// 移动布局
			}
			isPulling = true;// 正在下拉
			break;
		case MotionEvent.ACTION_UP:
			if (isMoved()) {// 有偏移，需要恢复
				restoreContent();
			}
			isPulling = false;
			break;
		}
	}
	/***
	 * 是否偏移了
	 * @return
	 */
	public boolean isMoved() {
		return !originalRect.isEmpty();// 是否是空
	}

	/***
	 * 是否在上下边缘
	 * @return
	 */
	public boolean isAtEdge() {
		int height = contentView.getMeasuredHeight();//内容的高度
		int scrollViewH = getHeight() - getPaddingBottom() - getPaddingTop();//滚动视图的高度
		int scrollY = getScrollY();//滚动的高度
		// Only exact values count as an edge. For content 1500 px tall in a 1000 px viewport,
		// scrollY 0 is the top and 500 is the bottom.
		return scrollY == 0 || scrollY == (height - scrollViewH);// 正好在顶部或底部
	}
	/**
	 * 获得视图
	 */
	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked. With no child, contentView stays null and onTouchEvent
		// skips the bounce handling.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}
	/*
	 * (非 Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}
}
