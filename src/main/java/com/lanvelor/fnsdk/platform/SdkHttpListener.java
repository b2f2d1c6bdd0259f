/*
 * A two-way result callback; AsyncTask calls exactly one of the two methods for each task.
 */
package com.lanvelor.fnsdk.platform;

/**
 * Answer of SdkHttpTask, on the main thread: the response body (null when the request failed), or
 * the cancel.
 */
public interface SdkHttpListener {
	void onResponse(String response);

	void onCancelled();
}
