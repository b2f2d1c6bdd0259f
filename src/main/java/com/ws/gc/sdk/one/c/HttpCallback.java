package com.ws.gc.sdk.one.c;

/**
 * The answer of an HttpClient request, on the main thread.
 */
public interface HttpCallback {
    /**
     * @param httpResponse the body, or null when the request failed
     */
    void onResponse(String httpResponse);
}
