// Stand-in for the analytics SDK (page start/end, pause/resume): a plain stand-in that only logs.
package com.c.a;

import android.content.Context;
import android.util.Log;

public class b {

	public static void a(String page) {
		Log.d("analytics", "page start " + page);
	}

	public static void b(String page) {
		Log.d("analytics", "page end " + page);
	}

	public static void a(Context context) {
		Log.d("analytics", "pause " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		Log.d("analytics", "resume " + context.getClass().getSimpleName());
	}
}
