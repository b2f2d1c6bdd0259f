/*
 * Subclasses must implement all four account calls. Each call receives the caller's string
 * parameter unchanged and returns nothing.
 */
package com.dallania.sdkbridge.account;

import com.dallania.sdkbridge.AndroidAgent;

/**
 * Base for account agents: login, user switch, visitor binding and logout.
 */
public abstract class BaseAccountAgent extends AndroidAgent {

    public abstract void callLogin(String param);

    public abstract void callSwitchUser(String param);

    public abstract void callVisitorBindAccount(String param);

    public abstract void callLogout(String param);
}
