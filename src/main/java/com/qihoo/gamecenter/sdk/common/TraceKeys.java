/*
 * Holds trace key names. TRACE_ACCOUNT_KEY is the account trace key.
 */
package com.qihoo.gamecenter.sdk.common;

public interface TraceKeys {

    //账户
    public static final String TRACE_ACCOUNT_KEY = "TRACE_ACCOUNT";

}
