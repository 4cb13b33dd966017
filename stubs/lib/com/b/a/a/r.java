// Stand-in name: the app calls android-async-http's RequestParams as com.b.a.a.r; this hands on to it.
package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class r extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void b(String key, String value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
