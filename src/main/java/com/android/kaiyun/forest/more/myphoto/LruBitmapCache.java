/*
 * Byte-sized LRU for BitmapCache that hands each removed bitmap to the owner's soft-reference map.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class LruBitmapCache extends LruCache<String, Bitmap> {
	final BitmapCache owner;
	LruBitmapCache ( BitmapCache owner,int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}
	
	@Override
	protected int sizeOf(String key,Bitmap bitmap)
	{
		if (bitmap != null)
		{
		    // Measured in bytes: a bitmap 100 pixels high with 400 bytes per row counts as 40000.
		    return bitmap.getRowBytes() * bitmap.getHeight();
		}
	 
		return 0;
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key,Bitmap oldValue,Bitmap newValue) 
	{
		// Runs on eviction, explicit remove and replacement alike, so the remove-then-put in
		// BitmapCache.getBitmap also copies the hit into the soft map.
		if (oldValue!=null)
		{
			owner.softCache.put(key, new SoftReference(oldValue));
		}
	}
}
