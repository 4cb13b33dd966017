package com.android.kaiyun.forest.baseview.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

/**
 * Header view for the pull-to-refresh list: a LinearLayout wrapping an inflated container whose
 * layout height equals the pull distance shown. The list sets that height with setVisiableHeight
 * and reads it back with getVisiableHeight. setState moves the header between normal, ready and
 * refreshing. It swaps the arrow for the progress bar, rotates the arrow up or down, and changes
 * the hint text.
 */
public class RefreshHeaderView extends LinearLayout {
	private LinearLayout container;// 圈圈的容器
	private ImageView arrowImage;// 箭头Image
	private ProgressBar progressBar;// 进度条
	private TextView hintText;// 提示TextView
	/**
	 * It starts as NORMAL, so an early setState(STATE_NORMAL) does nothing.
	 */
	private int state = STATE_NORMAL;// 当前状态
	private final int animDuration = 180;// 动画时长
	private Animation rotateUpAnimation;// 旋转向上的动画
	private Animation rotateDownAnimation;// 旋转向下的动画

	public final static int STATE_NORMAL = 0;// 普通
	public final static int STATE_READY = 1;// 准备
	public final static int STATE_REFRESHING = 2;// 正在加载中

	public RefreshHeaderView(Context context) {
		super(context);
		initView(context);
	}

	/***
	 * 初始化容器
	 * @param context
	 */
	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.kyun_view_pull_to_refresh_header, null);
		// The container starts with height 0, so the header is hidden until it is pulled.
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		// These lookups find views inside the container because it was added to this view just
		// above.
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		// The arrow rotates about its own centre. fillAfter keeps it in its end position after the
		// 180 ms animation.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);// 向上旋转
		rotateUpAnimation.setDuration(animDuration);// 时间
		rotateUpAnimation.setFillAfter(true);// 完成后固定
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);// 向下旋转
		rotateDownAnimation.setDuration(animDuration);// 时间
		rotateDownAnimation.setFillAfter(true);// 完成后固定
	}

	public int getVisiableHeight() {
		// getHeight is the laid-out height, so after setVisiableHeight it shows the new value only
		// after the next layout pass.
		return container.getHeight();
	}

	/***
	 * 设置对应的状态
	 * @param state
	 */
	public void setState(int state) {
		// Returning on an unchanged state keeps repeated move events from restarting the arrow
		// animation.
		if (state == this.state)
			return;// 状态没有改变
		if (state == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			// Going from READY back to NORMAL turns the arrow down. Leaving REFRESHING clears the
			// arrow's animation instead.
			if (this.state == STATE_READY) {// 之前是准备状态
				arrowImage.startAnimation(rotateDownAnimation);// 向下
			}
			if (this.state == STATE_REFRESHING) {// 当刷新中
				arrowImage.clearAnimation();// 清空动画的应用，但状态并未恢复到动画之前（停留在动画结束后的状态）
			}
			hintText.setText(R.string.ky_pull_to_refresh_header_hint_normal);// 提示向刷新
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {// 之前的状态不准备，它就准备
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);// 向上旋转动画
				hintText.setText(R.string.ky_pull_to_refresh_header_hint_ready);// 提示放开刷新
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.ky_pull_to_refresh_header_hint_loading);// 提示正在加载
			break;
		}
		// The new state is stored last, so the switch above can compare it with the old one.
		this.state = state;
	}

	/***
	 * 设置容器可见高度
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// Worked example: -15 becomes 0, so a drag upward past closed leaves the header hidden.
		if (height < 0){
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();// 容器布线参数
		lp.height = height;
		// Setting the layout params requests a new layout, and the new height shows on the next
		// pass.
		container.setLayoutParams(lp);// 设置高度
	}
}
