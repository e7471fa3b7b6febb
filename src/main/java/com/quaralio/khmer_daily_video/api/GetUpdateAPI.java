package com.quaralio.khmer_daily_video.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quaralio.khmer_daily_video.utils.DebugUtil;

import org.json.JSONObject;

/**
 * Requests to the YouTube Data API
 *
 */
public class GetUpdateAPI {

	private RequestQueue requestQueue;

	public GetUpdateAPI(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Queues a GET of url; the listener gets the JSON answer, or null on an error
	 */
	public void mRequestJSONObject(String url, final Response.Listener<JSONObject> listener) {
		requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DebugUtil.logError(new Exception(), error);
						listener.onResponse(null);
					}
				}));
	}
}
