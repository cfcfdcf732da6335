/*
 * Stores and looks up rows of name, url and id in the InfoList table through one shared open
 * helper. save first calls findById, then uses whether the returned model has a non-empty name to
 * choose between inserting a new row and updating the row with that id. findById always returns a
 * model object and leaves its fields unset when no row matches, so callers test its fields rather
 * than testing for null.
 */
package com.tallanex.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tallanex.mobile.model.UsreModel;

public class DBService {
	private TallaNexSqliteOpenHelper dbHelper;
	/**
	 * Created lazily by getInstance from the application context, so the helper never holds on to
	 * the caller's activity.
	 */
	private static DBService instance;

	public DBService(Context context) {
		dbHelper = new TallaNexSqliteOpenHelper(context);
	}

	public static DBService getInstance(Context context) {
		if (instance == null) {
			instance = new DBService(context.getApplicationContext());
		}
		return instance;
	}

	public void save(UsreModel userModel) {
		UsreModel usreModel = findById(userModel.id);
		// An empty or null name takes the insert branch; a found row with a non-empty name takes
		// the update branch, matched by id.
		if (TextUtils.isEmpty(usreModel.name)) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", userModel.name);
			values.put("url", userModel.url);
			values.put("id", userModel.id);
			db.insert("InfoList", null, values);
		}else{
			try {
				dbHelper.getWritableDatabase().execSQL(
						"update InfoList set name = ?,url = ? where id = ?",
						new Object[]{userModel.name,userModel.url,userModel.id});
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * 根据id查找
	 */
	public UsreModel findById(String id) {
		UsreModel model = new UsreModel();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(
					"select * from InfoList where id = ?",
					new String[] { String.valueOf(id) });

			// moveToFirst is false when no row has this id, so the model keeps its default field
			// values; id is the primary key, so at most one row is read.
			if (cursor.moveToFirst()) {
				model.id = cursor.getString(cursor
						.getColumnIndex("id"));
				model.name = cursor.getString(cursor
						.getColumnIndex("name"));
				model.url = cursor.getString(cursor
						.getColumnIndex("url"));
			}
		} catch (Throwable e) {
			throw e;
		} finally {
			// Closing in finally frees the cursor both on success and when the query throws.
			if (cursor != null)
				cursor.close();
		}
		return model;
	}

}
