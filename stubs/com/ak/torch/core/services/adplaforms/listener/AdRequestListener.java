/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told the outcome of a plug-in's request.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface AdRequestListener<T> {
    void onRequestSuccess(T ad);

    void onRequestFailed(int code, String msg);
}
