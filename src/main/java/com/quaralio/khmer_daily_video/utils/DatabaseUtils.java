/*
 * Thin wrappers that unpack DatabaseParams objects into SQLiteDatabase calls, plus a background
 * task that runs raw SQL and a helper that builds "?" lists for IN clauses.
 */
package com.quaralio.khmer_daily_video.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.quaralio.khmer_daily_video.database.utils.DatabaseManager;
import com.quaralio.khmer_daily_video.database.utils.QueryExecutor;

public final class DatabaseUtils {

	/**
	 * Hide from public use
	 */
	private DatabaseUtils() {
	}

	/**
	 * Executes the given SQL statements in the background, skipping any that fail.
	 */
	public static class ExecQueriesTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {

			// All statements run inside a single executeQuery call; a failing statement is printed
			// and the loop goes on, so the task returns true whatever happens.
			DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
				@Override
				public void run(SQLiteDatabase db) {

					for (String sql : params) {
						try {
							db.execSQL(sql);
						} catch (SQLiteException e) {
							e.printStackTrace();
						}
					}
				}
			});
			return true;
		}

	}

	public static int delete(SQLiteDatabase db, DatabaseParams.Delete params) {

		// Returns the number of rows deleted.
		return db.delete(params.table, params.whereClause, params.whereArgs);
	}

	public static long insert(SQLiteDatabase db, DatabaseParams.Insert params) {

		// Returns the new row id, or -1 if the insert failed.
		return db.insert(params.table, params.nullColumnHack, params.values);
	}

	public static Cursor select(SQLiteDatabase db, DatabaseParams.Select params) {

		return db.query(params.distinct, params.table, params.columns, params.selection, params.selectionArgs, params.groupBy, params.having,
				params.orderBy, params.limit);
	}

	public static int update(SQLiteDatabase db, DatabaseParams.Update params) {

		return db.update(params.table, params.values, params.whereClause, params.whereArgs);
	}

	/**
	 * Builds a comma-separated list of len "?" placeholders.
	 */
	public static String makePlaceholders(int len) {
		// Zero or negative counts throw, since an empty placeholder list would make invalid SQL.
		if (len < 1) {

			throw new RuntimeException("No placeholders");
		} else {

			// The capacity is exact; for example, len 3 gives "?,?,?", which is 5 characters, or
			// 2*3-1.
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {

				sb.append(",?");
			}
			return sb.toString();
		}
	}
}
