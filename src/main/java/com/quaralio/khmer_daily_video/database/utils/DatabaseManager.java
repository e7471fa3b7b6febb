/*
 * Holds one process-wide manager around the open helper. initializeInstance must run before
 * getInstance, which otherwise throws, and calling it again replaces the instance. executeQuery
 * hands the helper's writable database to a QueryExecutor while holding the manager's lock, so two
 * executeQuery calls never run at once.
 */
package com.quaralio.khmer_daily_video.database.utils;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Gives the whole app one database connection; queries run one at a time
 *
 */
public class DatabaseManager {

	private static DatabaseManager instance;
	private SQLiteOpenHelper mDatabaseHelper;

	private DatabaseManager(SQLiteOpenHelper helper) {
		mDatabaseHelper = helper;
	}

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		instance = new DatabaseManager(helper);
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	public synchronized void executeQuery(QueryExecutor executor) {
		executor.run(mDatabaseHelper.getWritableDatabase());
	}
}
