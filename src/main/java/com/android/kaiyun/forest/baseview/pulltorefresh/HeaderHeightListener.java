package com.android.kaiyun.forest.baseview.pulltorefresh;

import android.view.ViewTreeObserver;

/**
 * Measures the header content after layout and stores its height on the list for the ready and
 * refresh checks. It then unregisters itself, so the measurement runs once.
 */
class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KYPullToRefreshListView listView;

           
    HeaderHeightListener(KYPullToRefreshListView view) {
        listView = view;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
