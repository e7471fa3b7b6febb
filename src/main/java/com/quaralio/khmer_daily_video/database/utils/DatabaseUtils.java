/*
 * Static helpers that unpack DatabaseParams holders into the matching SQLiteDatabase calls and
 * build "?" placeholder lists for SQL, plus an AsyncTask that runs raw SQL statements off the main
 * thread. The task hands its statements to DatabaseManager.getInstance().executeQuery inside a
 * QueryExecutor.
 */
package com.quaralio.khmer_daily_video.database.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

public final class DatabaseUtils {

	private DatabaseUtils() {
	}

	/**
	 * Returns the SQLiteDatabase delete result, the number of rows removed.
	 */
	public static int delete(SQLiteDatabase db, DatabaseParams.Delete params) {
		return db.delete(params.table, params.whereClause, params.whereArgs);
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails.
	 */
	public static long insert(SQLiteDatabase db, DatabaseParams.Insert params) {
		return db.insert(params.table, params.nullColumnHack, params.values);
	}

	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public static Cursor select(SQLiteDatabase db, DatabaseParams.Select params) {
		return db.query(params.distinct, params.table, params.columns,
				params.selection, params.selectionArgs, params.groupBy,
				params.having, params.orderBy, params.limit);
	}

	public static int update(SQLiteDatabase db, DatabaseParams.Update params) {
		return db.update(params.table, params.values, params.whereClause,
				params.whereArgs);
	}

	/**
	 * Creates an SQL string with placeholders for a given number of columns.
	 * The result will be <code>"?,?,?,...,?"</code> with <code>columnNumber</code> question marks.
	 * @param columnNumber number of placeholders to put in string
	 * @throws RuntimeException when <code>columnNumber <= 0</code>.
	 */
	public static String makePlaceholders(int columnNumber) {
		if (columnNumber < 1) {
			throw new RuntimeException("No placeholders");
		} else {
			// Capacity is exact: 3 columns give "?,?,?", which is 3 marks plus 2 commas, or 5
			// chars.
			StringBuilder sb = new StringBuilder(columnNumber * 2 - 1);
			sb.append("?");
			for (int i = 1; i < columnNumber; i++) {
				sb.append(",?");
			}
			return sb.toString();
		}
	}
	
	/**
	 * Run with execute(statements...); each string is one SQL statement, run in the order given.
	 */
	public static class ExecQueriesTask extends AsyncTask<String, Integer, Boolean> {
	    @Override
	    protected Boolean doInBackground(final String... params) {
	        DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
	            
	            @Override
	            public void run(SQLiteDatabase database) {
	                for (String query : params) {
	                    // The try sits inside the loop so a statement that throws SQLiteException
	                    // is logged and the remaining statements still run.
	                    try {
	                    	database.execSQL(query);
	                    } catch (SQLiteException sqlIgnored) {
							sqlIgnored.printStackTrace();
						}
	                }
	            }
	        });
	        // Returns true even if some statements failed, since those failures are caught above.
	        return true;
	    }
	}

}
