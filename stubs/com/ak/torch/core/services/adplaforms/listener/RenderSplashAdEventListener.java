/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told of a splash ad's render, show,
 * click and close.
 */
package com.ak.torch.core.services.adplaforms.listener;

import android.view.ViewGroup;

public interface RenderSplashAdEventListener {
    void onAdShowed(ViewGroup container);

    void onAdClick(ViewGroup container);

    void onAdClose();

    void onRenderFailure(int code, String msg);
}
