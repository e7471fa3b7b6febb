/*
 * Plain field holders for the table name, values and clauses of an insert, select, update or
 * delete, which DatabaseUtils passes unchanged to the matching SQLiteDatabase call; unset fields
 * stay null, and false for distinct.
 */
package com.quaralio.khmer_daily_video.database.utils;

import android.content.ContentValues;

public class DatabaseParams {

	public static class Insert {
		public String table ;
		public String nullColumnHack ;
		public ContentValues values ;
		
	}
	
	public static class Select {
		public boolean distinct ;
		public String table ;
		public String[] columns  ;
		public String selection ;
		public String[] selectionArgs ;
		public String groupBy ;
		public String having ;
		public String orderBy ;
		public String limit ;
	}
	
	public static class Update {
		public String table ;
		public ContentValues values ;
		public String whereClause;
		public String[] whereArgs ;
	}
	
	public static class Delete {
		public String table ;
		public String whereClause ;
		public String[] whereArgs ;
	}
}
