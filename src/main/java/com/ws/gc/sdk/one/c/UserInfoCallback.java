package com.ws.gc.sdk.one.c;

import com.ws.gc.sdk.one.b.UserInfo2;

/**
 * The answer of a UserInfoRequester request, on the main thread.
 */
public interface UserInfoCallback {
    /**
     * @param userInfo the user, or null when the request or its answer failed
     */
    void onResult(UserInfo2 userInfo);
}
