package com.android.kaiyun.forest.more.myphoto;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class LruBitmapCache extends android.support.v4.c.f {
	final BitmapCache owner;
	LruBitmapCache ( BitmapCache owner,int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}
	
	/**
	 * Bitmap size in bytes, found as row bytes times height. For example, 100x100 ARGB_8888 is
	 * 400*100 = 40,000. Null counts as 0.
	 */
	protected int measureBitmap(String key,Bitmap bitmap)
	{
		if (bitmap != null)
		{
		    return bitmap.getRowBytes() * bitmap.getHeight();
		}
	 
		return 0;
	}
	
	@Override
	protected void a(boolean evicted,Object key,Object oldValue,Object newValue)
	{ 
		this.onEntryEvicted(evicted,(String)key,(Bitmap)oldValue,(Bitmap)newValue);
	}
	
	/**
	 * Each old bitmap passed here moves to the owner's soft map, where it can be recovered until
	 * the GC clears it.
	 */
	protected void onEntryEvicted(boolean evicted, String key,Bitmap oldValue,Bitmap newValue) 
	{
		if (oldValue!=null)
		{
			owner.softCache.put(key, new SoftReference(oldValue));
		}
	}
	
	@Override
	protected int b(Object key,Object value) 
	{
		return this.measureBitmap((String)key,(Bitmap)value);
	}
}
