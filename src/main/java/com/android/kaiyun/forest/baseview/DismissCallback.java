package com.android.kaiyun.forest.baseview;

/**
 * @Description:回调接口
 * 
 */
public interface DismissCallback {
	/**
	 * 窗口消失后的回调
	 */
	void onDismiss();
}
