/*
 * Access-ordered map that keeps at most 15 entries: inserting a 16th drops the one least recently
 * read or written.
 */
package com.android.kaiyun.forest.more.myphoto;

import java.util.LinkedHashMap;
import java.util.Map;

class SoftReferenceMap extends LinkedHashMap {
	final BitmapCache owner;
	SoftReferenceMap(BitmapCache owner,int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry entry)
	{
		return size() > 15;
	}
}
