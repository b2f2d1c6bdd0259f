/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told whether an express ad rendered.
 */
package com.ak.torch.core.services.adplaforms.listener;

import android.view.View;

public interface TorchCoreRenderListener<T> {
    void onAdRenderSuccess(T ad, View view);

    void onAdRenderFailed(T ad, int code, String msg);
}
