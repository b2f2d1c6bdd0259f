/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told of an ad's video.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchCoreVideoListener<T> {
    void onVideoStart(T ad, int position);

    void onVideoPaused(T ad, int position);

    void onVideoCompleted(T ad, int position);

    void onVideoError(T ad, int code, String msg);
}
