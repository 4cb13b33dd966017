package com.android.kaiyun.forest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the SQLite database and creates LATLON_TABLE the first time it is created, with an integer
 * primary key and time, longitude and latitude stored as text. onUpgrade only logs, so existing
 * tables are kept as they are across version changes.
 */
public class LatLonDbHelper extends SQLiteOpenHelper {
	public LatLonDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String latLon_db = "CREATE TABLE IF NOT EXISTS LATLON_TABLE(_id integer PRIMARY KEY ,time varchar,longitude varchar,latitude varchar)";

		db.execSQL(latLon_db);
		
		Log.d("Database", "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.d("Database", "onUpgrade");
	}
}
