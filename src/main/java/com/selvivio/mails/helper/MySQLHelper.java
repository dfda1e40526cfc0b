/*
 * Opens a SQLite database whose onCreate builds no tables and whose onUpgrade replays SQL scripts
 * from assets, one per version step. An upgrade from oldVersion to newVersion records oldVersion
 * in AppConfig and runs sqlite/update{v}_{v+1}.sql for each step in ascending order. A script is
 * split into statements at lines that end in a semicolon. dropDb removes every table except
 * SQLite's internal sequence table.
 */
package com.selvivio.mails.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 数据库升级类
 */
public class MySQLHelper extends SQLiteOpenHelper {

	/**
	 * Kept only to reach the assets that hold the upgrade scripts.
	 */
	private Context mContext;
	private static final String TAG = "MuslogSQLHelper";
	public MySQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	/**
	 * Opens the database at version 1, the lowest that SQLiteOpenHelper accepts.
	 */
	public MySQLHelper(Context context, String name) {
		super(context, name, null, 1);
		mContext = context;
	}

	public MySQLHelper(Context context, String name, int version) {
		super(context, name, null, version);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No tables are created here; it only prints a line to standard output.
		System.out.println("create a database");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade or same-version call does nothing and leaves AppConfig.oldVersion unchanged.
		if (newVersion <= oldVersion) {//老版本小于新版本时才需要执行
			return;
		}
		AppConfig.oldVersion = oldVersion;

		// Example: old 2, new 5 gives 3 steps running update2_3.sql, update3_4.sql and
		// update4_5.sql in that order. Each script starts from the schema the previous one left.
		int updatePlat = newVersion - oldVersion;
		int backVersion = oldVersion;
		String sqlString = "";
		for (int i = 0; i < updatePlat; i++) {
			sqlString = "update" + backVersion + "_" + (backVersion+1)+ ".sql";
			executeAssetsSQL(db, sqlString);
			backVersion++;
		}
	}

	/**
	 * 通过文件执行sql语句
	 * 
	 * @param db
	 * @param sqlName
	 */
	private void executeAssetsSQL(SQLiteDatabase db, String sqlName) {
		BufferedReader in = null;
		try {
			String dbPath = "sqlite/" + sqlName;
			in = new BufferedReader(new InputStreamReader(mContext.getAssets()
					.open(dbPath)));
			LogUtils.d("dbPath:" + dbPath);
			String line;
			String buffer = "";
			// Lines are joined with no separator, so a statement that spans lines needs a space at
			// a line edge to keep its words apart. Text after the last semicolon-ending line is
			// never run.
			while ((line = in.readLine()) != null) {
				buffer += line;
				if (line.trim().endsWith(";")) {
					// Every ";" in the statement is removed, including any inside string literals,
					// before execSQL runs it as one statement.
					db.execSQL(buffer.replace(";", ""));
					buffer = "";
				}
			}

		} catch (IOException e) {
			LogUtils.e(e.toString());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				LogUtils.e(e.toString());
			}
		}

	}

	/**
	 * 删除数据库中所有表
	 * 
	 * @param db
	 */
	public void dropDb(SQLiteDatabase db) {
		// sqlite_sequence is left out because it is SQLite's internal AUTOINCREMENT table.
		Cursor cursor = db.rawQuery(
				"SELECT name FROM " + "sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'" , null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				db.execSQL("DROP TABLE " + cursor.getString(0));
			}
		}

		if (cursor != null) {
			cursor.close();
		}
	}

}
