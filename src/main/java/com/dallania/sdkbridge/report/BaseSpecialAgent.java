/*
 * Subclasses must implement the enter-server, create-role and exit-dialog calls and may override
 * the rest. The channel getters return "" rather than null, so callers can pass the result on
 * without a null check.
 */
package com.dallania.sdkbridge.report;

import com.dallania.sdkbridge.AndroidAgent;

/**
 * Base for channel agents: role events, exit dialog, channel id and tag. The events read
 * BasePlayerActivity.userInfo. The optional calls do nothing, and the channel id and tag are
 * empty, unless overridden.
 */
public abstract class BaseSpecialAgent extends AndroidAgent {

    public abstract void callEnterServer();

    public abstract void callCreateRole();

    public abstract void callShowExitDialog();

    public void callEnterGame() {
    }

    public void callRoleLevelUp() {
    }

    public void callPrivacyAgree() {
    }

    public String callGetChannelId() {
        return "";
    }

    public String callGetChannelTag() {
        return "";
    }
}
