/*
 * Two-tier bitmap cache keyed by image URL. A byte-bounded LRU holds strong references, and each
 * entry it removes drops into a soft-reference map of at most 15 entries. Lookups check the LRU
 * first and move soft hits back into it.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {

	/**
	 * Static, so every instance shares one pair of caches, and each constructor call replaces
	 * them.
	 */
	private static LruCache<String, Bitmap> memoryCache;
	
	static LinkedHashMap softCache;
	
	public BitmapCache(Context context)
	{
		// Memory class is in megabytes; for 64 this gives 67108864 bytes, so the LRU holds up to
		// 16777216 bytes of bitmaps.
		int memoryClassBytes = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
		memoryCache =  new LruBitmapCache(this, memoryClassBytes/4);
		softCache = new SoftReferenceMap(this,15, 0.75f, true);
	}
	
	public Bitmap getBitmap(String imageUrl)
	{
		Bitmap bitmap = null;
		synchronized (memoryCache)
		{
			bitmap = memoryCache.get(imageUrl);
			if (bitmap!=null)
			{
			    memoryCache.remove(imageUrl);
			    memoryCache.put(imageUrl, bitmap);
				return bitmap;
			}
		}
		synchronized (softCache)
		{
			SoftReference bitmapReference = (SoftReference)softCache.get(imageUrl);
			if (bitmapReference != null)
			{
				bitmap = (Bitmap) bitmapReference.get();
				if (bitmap !=null)
				{
					memoryCache.put(imageUrl, bitmap);
					softCache.remove(imageUrl);
					return bitmap;
				}
				else
				{
					// The bitmap was reclaimed, so the stale entry is dropped and null is
					// returned.
					softCache.remove(imageUrl);
				}
			}
		}
		return null;
	}
	
	public void putBitmap(String imageUrl,Bitmap bitmap)
	{
		if (bitmap!=null)
		{
			synchronized (memoryCache)
			{
				memoryCache.put(imageUrl, bitmap);
			}
		}
	}
}
