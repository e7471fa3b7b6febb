/*
 * Writes a log line tagged with the class, method and line from the first stack frame of a given
 * exception, followed by an object's text, at the level named by a string. All shortcut overloads
 * route to the four-argument log, which does nothing unless DEBUG is true.
 */
package com.quaralio.khmer_daily_video.utils;

import android.util.Log;

public class DebugUtil {

	public static final String TAG = "WEI";
	public static final boolean DEBUG=true;
	public static enum DEBUG_TYPE {
		Info, Warning, Error, Debug
	};
	
	public static void log(Exception e) {
		// Passes an empty string as the object, so the message ends with the separator and no
		// text.
		log(TAG,e,"",DEBUG_TYPE.Debug.toString());
	}
	
	public static void logError(Exception e, Object oj) {
		log(TAG,e,oj,DEBUG_TYPE.Error.toString());
	}

	public static void logWarning(Exception e, Object oj) {
		log(TAG,e,oj,DEBUG_TYPE.Warning.toString());
	}

	public static void logInfo(Exception e, Object oj) {
		log(TAG,e,oj,DEBUG_TYPE.Info.toString());
	}

	public static void logDebug(Exception e, Object oj) {
		log(TAG,e,oj,DEBUG_TYPE.Debug.toString());
	}

	public static void log(Exception e, Object oj) {
		log(TAG,e,oj,DEBUG_TYPE.Debug.toString());
	}
	
	public static void log(Exception e, Object oj,String type) {
		log(TAG,e,oj,type);
	}
	
	/**
	 * The TAG parameter hides the field. e must be non-null and have at least one stack frame, or
	 * building where throws.
	 */
	public static void log(String TAG, Exception e, Object oj, String type) {
		if(DEBUG)
		{
			String where = e.getStackTrace()[0].getClassName() + "."
					+ e.getStackTrace()[0].getMethodName() + ":"
					+ e.getStackTrace()[0].getLineNumber();
			String create = "";
			if (oj == null) {
				create = "[" + where + "]" + "================[" + "Object is null" + "]";
			} else {
				create = "[" + where + "]" + "================" + oj.toString();
			}
			
			if (type.equals(DEBUG_TYPE.Debug.toString())) {
				Log.d(TAG, create);
			} else if (type.equals(DEBUG_TYPE.Info.toString())) {
				Log.i(TAG, create);
			} else if (type.equals(DEBUG_TYPE.Error.toString())) {
				Log.e(TAG, create);
			} else if (type.equals(DEBUG_TYPE.Warning.toString())) {
				Log.w(TAG, create);
			} else {
				Log.d(TAG, create);
			}
		}
	}

}
