/*
 * View holder for one adapter row, kept in the row's tag so recycled rows skip the findViewById
 * lookups; the adapter fills every field after construction.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoRowHolder {
	public View rootView;
	public TextView dateView;
	public HorizontalScrollView scrollView;
	public LinearLayout photoRow;
	public Button prevButton;
	public Button nextButton;
	final PhotoGridAdapter owner;
	PhotoRowHolder(PhotoGridAdapter owner, View rootView) {
		this.owner = owner;
		this.rootView = rootView;
	}
}
