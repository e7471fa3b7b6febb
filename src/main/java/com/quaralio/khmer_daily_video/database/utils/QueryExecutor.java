/*
 * Callback that receives an SQLiteDatabase to run its work on.
 */
package com.quaralio.khmer_daily_video.database.utils;

import android.database.sqlite.SQLiteDatabase;

public interface QueryExecutor {
    void run(SQLiteDatabase database);
}
