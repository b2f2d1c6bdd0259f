/*
 * A single-method callback. A null argument means no user, so an implementation must check for it.
 */
package com.lanvelor.fnsdk.platform;

/**
 * Answer of QihooUserInfoTask: the user, or null when the request failed or was cancelled.
 */
public interface QihooUserInfoListener {
	void onGotUserInfo(QihooUserInfo userInfo);
}
