/*
 * Keeps pictures as PNG files in one folder on external storage, one file per URL, with unsafe URL
 * characters turned into underscores. readBitmap refreshes a file's modified time on each hit.
 * Because trim deletes the oldest-modified files first, saveBitmap evicts the least recently read
 * or written pictures once the folder passes the size cap.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 图片的磁盘缓存，存放在 SD 卡的 kaiyun/photoCache 下；超过上限时先删除最旧的文件
 */
public class BitmapStore {

	/**
	 * Ten megabytes, 10 * 1024 * 1024 = 10485760 bytes, is the total that trim lets the folder
	 * keep.
	 */
	private static final long MAX_BYTES = 10 * 1024 * 1024;

	private File storeDir = new File(Environment.getExternalStorageDirectory(), "kaiyun/photoCache");

	private File fileOf(String url) {
		// Every character other than a letter, digit, dot, underscore or dash becomes an
		// underscore, so two URLs that differ only in such characters share one file.
		return new File(storeDir, url.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	public Bitmap readBitmap(String url) {
		File file = fileOf(url);
		if (!file.exists()) {
			return null;
		}
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getPath());
	}

	public void saveBitmap(Bitmap bitmap, String url) {
		// Nothing is written when storage is not mounted, or when the folder is missing and cannot
		// be made.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| (!storeDir.exists() && !storeDir.mkdirs())) {
			return;
		}
		File file = fileOf(url);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		trim();
	}

	/**
	 * 按修改时间从旧到新删除，直到总大小不超过上限
	 */
	private void trim() {
		File[] files = storeDir.listFiles();
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		Arrays.sort(files, new FileModifiedComparator(this));
		// Files are removed from the oldest on, with each length subtracted, until the total is at
		// or under the cap. With 12 MB in total and a 3 MB oldest file, the loop stops after
		// deleting that one file.
		for (int i = 0; total > MAX_BYTES && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
