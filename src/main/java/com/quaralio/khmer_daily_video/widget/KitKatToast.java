/*
 * Builds a toast by passing straight to Toast.makeText; the caller still has to call show().
 */
package com.quaralio.khmer_daily_video.widget;

import android.content.Context;
import android.widget.Toast;

public class KitKatToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
