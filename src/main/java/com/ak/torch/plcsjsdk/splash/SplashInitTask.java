/*
 * Runs on the UI thread before each splash load and initializes the ad source only if the
 * requester reports that it is not yet initialized.
 */
package com.ak.torch.plcsjsdk.splash;

import java.util.concurrent.Callable;

final class SplashInitTask implements Callable {
    private SplashRequester requester;

    SplashInitTask(SplashRequester requester) {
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
