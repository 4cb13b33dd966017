package com.android.kaiyun.forest.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class LatLonDbManager {
	public static LatLonDbManager instance = null;
	private SQLiteDatabase db;
	private static int DB_VERSION = 2;

	private LatLonDbManager(Context context) {
		this.db = new LatLonDbHelper(context, "latlon.db", null, DB_VERSION)
				.getReadableDatabase();
	}

	public static final LatLonDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new LatLonDbManager(context);
		}
		return instance;
	}

	public Long insert(LatLonRecord latLonRecord) {
		ContentValues values = new ContentValues();
		// A null id leaves _id null, and SQLite then picks the row id for the integer primary key.
		values.put("_id", latLonRecord.getId());
		values.put("time", latLonRecord.getTime());
		values.put("longitude", latLonRecord.getLongitude());
		values.put("latitude", latLonRecord.getLatitude());
		// Returns the new row id, or -1 if the insert fails. The latitude column is only used by
		// SQLite when values is empty, which never happens here.
		Long id = db.insert("LATLON_TABLE",
				"latitude", values);
		Log.d("DataBaseManager", "insert code id = " + id);
		return id;
	}

	public List queryAll() {
		List list = new ArrayList();
		String sql = "SELECT * FROM LATLON_TABLE ";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		// Columns are read by position, matching the order in the create statement. _id is not
		// copied into the record.
		while (!cursor.isAfterLast() && cursor.getString(0) != null) {
			LatLonRecord record = new LatLonRecord();
			record.setTime(cursor.getString(1));
			record.setLongitude(cursor.getString(2));
			record.setLatitude(cursor.getString(3));

			list.add(record);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public void deleteAll() {
		// A null where clause deletes every row, and ret is the number removed.
		int ret = db.delete("LATLON_TABLE", null, null);
		Log.d("Liujy", "del latlon table data " + ret);
	}
}
