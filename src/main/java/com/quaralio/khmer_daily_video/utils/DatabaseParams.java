/*
 * Plain holders for the arguments of SQLite select, insert, delete and update calls; DatabaseUtils
 * passes each field straight to the matching SQLiteDatabase method.
 */
package com.quaralio.khmer_daily_video.utils;

import android.content.ContentValues;

public class DatabaseParams {
    public static class Select {

        public String table;
        public boolean distinct;

        /**
         * A null columns array returns all columns; selectionArgs fill the "?" marks in selection
         * in order.
         */
        public String[] columns;
        public String selection;
        public String[] selectionArgs;
        public String groupBy;
        public String having;
        public String orderBy;
        public String limit; // Limits the number of rows returned by the query.

    }

    public static class Insert {

        public String table;
        /**
         * Used by SQLiteDatabase.insert as the column set to NULL when values is empty.
         */
        public String nullColumnHack;
        public ContentValues values;

    }

    public static class Delete {

        public String table;
        public String whereClause;
        public String[] whereArgs;

    }

    /**
     * UPDATE table_name SET column1=value1,column2=value2,... WHERE some_column=some_value
     */
    public static class Update {

        public String table;
        public ContentValues values;

        public String whereClause;
        public String[] whereArgs;

    }
}
