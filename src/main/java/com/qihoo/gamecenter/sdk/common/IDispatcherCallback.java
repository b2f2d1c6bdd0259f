/*
 * A single-method callback that receives the whole answer as one string for the caller to parse.
 */
package com.qihoo.gamecenter.sdk.common;

/**
 * Callback for the SDK's asynchronous answers: the answer comes as one string, usually JSON.
 */
public interface IDispatcherCallback {
    void onFinished(String data);
}
