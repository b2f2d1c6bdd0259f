/*
 * A callable step that runs initAdSource on the requester only while isAdSourceInit reports false,
 * so running it again does nothing once the source is ready.
 */
package com.ak.torch.plgdtsdk.c;

import java.util.concurrent.Callable;

/**
 * First step of request(). It initialises the ad source only when that has not been done yet.
 */
final class ExpressAdSourceInitializer implements Callable<Void> {

    private ExpressRequester requester;

    ExpressAdSourceInitializer(ExpressRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Void call() {
        if (!requester.isAdSourceInit()) {
            requester.initAdSource();
        }
        // A Void callable has nothing to return, so it returns null.
        return null;
    }
}
