/*
 * Caches the title and date text views of one opinion row, so OpinionAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.android.kaiyun.forest.more.opinion;

import android.widget.TextView;

public class OpinionViewHolder {
	
	final OpinionAdapter adapter;
	TextView titleView;
	TextView dateView;
	
    public OpinionViewHolder(OpinionAdapter adapter) {
        this.adapter = adapter;
    }
    
}
