/*
 * Callable that initializes the banner requester's ad source, but only when the requester reports
 * that it is not yet initialized; it returns null.
 */
package com.ak.torch.plgdtsdk.b;

import java.util.concurrent.Callable;

final class AdSourceInitializer implements Callable<Object> {

    private BannerRequester requester;

    AdSourceInitializer(BannerRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Object call() {
        if (!requester.isAdSourceInit()) {
            requester.initAdSource();
        }
        return null;
    }
}
