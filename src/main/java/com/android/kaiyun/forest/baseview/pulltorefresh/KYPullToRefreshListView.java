package com.android.kaiyun.forest.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.kaiyun.forest.R;

/**
 * A ListView with a pull-down refresh header. Dragging at the top of the list stretches a
 * RefreshHeaderView, and releasing past the header content's measured height starts a refresh.
 * Move events feed updateHeaderHeight, which resizes the header and switches it between normal and
 * ready. On release the list either fires OnRefreshListener and keeps the header open at full
 * height, or collapses it. resetHeader starts a Scroller that computeScroll steps frame by frame.
 * Callers end a refresh with onRefreshComplete. The list stays registered as its own scroll
 * listener and forwards each event to the one set through setOnScrollListener.
 */
public class KYPullToRefreshListView extends ListView implements
		OnScrollListener {
	/**
	 * -1 means no gesture is being tracked; it is set on the first event and reset by the default
	 * branch.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener externalScrollListener;
	private OnRefreshListener refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean isRefreshing = false;
	private RefreshHeaderView headerView;
	/**
	 * This stays 0 until HeaderHeightListener measures the header content after the first layout.
	 */
	int headerHeight;
	private TextView headerTime;
	private int totalItemCount;
	private int scrollPhase;
	RelativeLayout headerContent;

	public KYPullToRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public KYPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public KYPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Worked example: visible 100, headerHeight 80 and delta +10 give 110, which is above 80, so
	 * the state becomes READY. A negative delta shrinks the header, and the header clamps it at 0.
	 */
	private void updateHeaderHeight(float delta) {// 增量
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (pullRefreshEnabled) {// 可以头部刷新
			if (!isRefreshing) {// 未在刷新
				if (headerView.getVisiableHeight() > headerHeight) {// 变成松开刷新
					headerView.setState(RefreshHeaderView.STATE_READY);
				} else {// 下拉刷新
					headerView.setState(RefreshHeaderView.STATE_NORMAL);
				}
			}
		}
		// Keeps position 0, the header, selected while it resizes.
		setSelection(0);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// super is called because this class's own setOnScrollListener only stores the external
		// listener.
		super.setOnScrollListener(this);// 设置自己为滚动监听器,在本类中处理，同时把滚动事件传递给类外处理
		headerView = new RefreshHeaderView(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);
		// The header's real height is known only after layout, so it is read in a layout callback.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderHeightListener(this));
	}

	private void notifyHeaderScroll() {
		if (externalScrollListener instanceof OnHeaderScrollListener) {
			((OnHeaderScrollListener) externalScrollListener)
					.onHeaderScrolled(this);
		}
	}

	private void resetHeader() {// 重置
		int visiableHeight = headerView.getVisiableHeight();
		// There is nothing to collapse when the header is already hidden.
		if (visiableHeight == 0) {// 头部不可见了
			return;
		}
		// While refreshing, a header at or below full height is left where it is.
		if (isRefreshing && visiableHeight <= headerHeight) {// 刷新中并且高度小于头部高度
			return;
		}

		int finalHeight = 0;
		// Worked example: refreshing with visible 150 and headerHeight 80 scrolls from 150 by -70
		// over 400 ms and ends at 80. When not refreshing, the header ends at 0.
		if (isRefreshing && visiableHeight > headerHeight) {// 刷新中并且高度大于头部高度
			finalHeight = headerHeight;
		}
		scrollPhase = 0;
		scroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight,
				400);
		// invalidate triggers computeScroll, which drives the animation.
		invalidate();
	}

	public void onRefreshComplete() {
		if (isRefreshing) {
			isRefreshing = false;
			resetHeader();
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the Scroller still runs, and postInvalidate then asks
		// for the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollPhase == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();
			notifyHeaderScroll();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Starts tracking even when this view did not see the DOWN event.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so the header's own resizing does not change the
			// delta.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only a downward drag opens a hidden header, but once it is visible an upward drag
			// shrinks it. A 36 px drag grows it by 20 px.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / 1.8f);
				notifyHeaderScroll();
			}
			break;
		// The default branch handles UP, CANCEL and any other action.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {// 最顶部时
				if (pullRefreshEnabled) {// 界面可刷新
					if (headerView.getVisiableHeight() > headerHeight) {// 超过了头部高度
						// The flag is set before resetHeader, so the header settles at full height
						// instead of 0.
						isRefreshing = true;
						headerView.setState(RefreshHeaderView.STATE_REFRESHING);
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
				}
				resetHeader();
			}
			break;
		}
		// super still handles normal list scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	public void setOnPullToRefreshListener(OnRefreshListener l) {
		refreshListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Replaces any earlier external listener; only one is kept.
		externalScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// With refresh disabled, the content is hidden but the header can still stretch. No READY
		// state is shown and no refresh starts.
		if (!pullRefreshEnabled) {// 不可刷新时隐藏头部内容
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}
}
