/*
 * Turns a picture URI into a file path.
 */
package com.android.kaiyun.forest.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

	/**
	 * 相册返回的 content uri 取 MediaStore 的文件路径，file uri 取其自身路径
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		// A file URI already holds the path, so no query is made.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// The result is null when the resolver gives no cursor or no row. Otherwise the first
		// row's data column is used, and the cursor is closed either way.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
