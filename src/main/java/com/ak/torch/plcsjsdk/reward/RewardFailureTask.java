/*
 * Carries an error code and message so that a load failure can be delivered to the requester's
 * request listener later, as a task that the requester runs on a background thread.
 */
package com.ak.torch.plcsjsdk.reward;

import java.util.concurrent.Callable;

final class RewardFailureTask implements Callable {
    private RewardVideoRequester requester;
    private int errorCode;
    private String errorMessage;

    RewardFailureTask(RewardVideoRequester requester, int errorCode, String errorMessage) {
        this.requester = requester;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public Object call() {
        requester.requestListener.onRequestFailed(this.errorCode, this.errorMessage);
        return null;
    }
}
