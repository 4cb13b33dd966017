// Stand-in name: the app calls support-v4's LruCache as android.support.v4.c.f; this hands on to it.
package android.support.v4.c;

import android.support.v4.util.LruCache;

public class f extends LruCache<Object, Object> {

	public f(int maxSize) {
		super(maxSize);
	}

	public final Object a(Object key) {
		return get(key);
	}

	public final Object b(Object key) {
		return remove(key);
	}

	public final Object a(Object key, Object value) {
		return put(key, value);
	}

	protected void a(boolean evicted, Object key, Object oldValue, Object newValue) {
	}

	protected int b(Object key, Object value) {
		return 1;
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		a(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return b(key, value);
	}
}
