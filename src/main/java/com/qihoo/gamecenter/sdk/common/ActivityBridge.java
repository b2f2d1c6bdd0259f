package com.qihoo.gamecenter.sdk.common;

/**
 * ClassName: ActivityBridge <br/>
 * Description: Links an activity to its controller and delivers callbacks. <br/>
 */
public interface ActivityBridge {
    void setActivityControl(ActivityControl activityControl);

    /**
     * The string is the only payload a callback receives.
     */
    void execCallback(String data);
}
