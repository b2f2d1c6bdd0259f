/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told when a banner is received again or
 * its click leaves the app.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchCoreSpecialFunListener<T> {
    void onAdReceive(T ad);

    void onLeaveApp(T ad);
}
