package com.tallanex.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Version 1 of tallanex.db with two tables of the same shape, each keyed by a text id.
 */
public class TallaNexSqliteOpenHelper extends SQLiteOpenHelper {
	
	public TallaNexSqliteOpenHelper(Context context) {
		super(context, "tallanex.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// IF NOT EXISTS together with the swallowed exception lets a failure on one table
			// still leave the next one attempted.
			db.execSQL("CREATE TABLE IF NOT EXISTS InfoList ( name text,url text,id text PRIMARY KEY)");
		} catch (Exception e) {
			
		}
		
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS GroupInfo ( name text,url text,id text PRIMARY KEY)");
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
