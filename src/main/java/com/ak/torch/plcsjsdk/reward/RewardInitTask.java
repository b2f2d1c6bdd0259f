/*
 * Runs on the UI thread before each reward load and initializes the ad source only if the
 * requester reports that it is not yet initialized.
 */
package com.ak.torch.plcsjsdk.reward;

import java.util.concurrent.Callable;

final class RewardInitTask implements Callable {
    private RewardVideoRequester requester;

    RewardInitTask(RewardVideoRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object call() {
        if (!requester.isAdSourceInit()) {
            requester.initAdSource();
        }
        return null;
    }
}
