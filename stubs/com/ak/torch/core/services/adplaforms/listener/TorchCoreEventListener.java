/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told when an ad is shown, clicked or
 * closed.
 */
package com.ak.torch.core.services.adplaforms.listener;

import android.graphics.Point;
import android.view.View;

public interface TorchCoreEventListener<T> {
    void onAdSourceAdShow(T ad);

    void onAdClick(T ad, View view, Point down, Point up);

    void onAdClose(T ad);
}
