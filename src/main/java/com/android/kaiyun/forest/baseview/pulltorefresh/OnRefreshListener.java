/*
 * Called when a released pull starts a refresh.
 */
package com.android.kaiyun.forest.baseview.pulltorefresh;

public interface OnRefreshListener {
    void onRefresh();
}
