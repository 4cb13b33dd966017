/*
 * Scroll listener that is also told when the refresh header changes height.
 */
package com.android.kaiyun.forest.baseview.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;

public interface OnHeaderScrollListener extends AbsListView.OnScrollListener{
	
	public void onHeaderScrolled(View headerview);

}
