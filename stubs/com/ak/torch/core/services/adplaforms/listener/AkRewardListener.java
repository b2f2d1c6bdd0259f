/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told of a reward video's show, clicks,
 * video state, reward and close.
 */
package com.ak.torch.core.services.adplaforms.listener;

import android.graphics.Point;
import android.view.View;

public interface AkRewardListener {
    void onAdShowed(View view);

    /** state: 81 started, 85 completed. */
    void onVideoChanged(View view, int state, int position);

    void onAdClick(View view, Point down, Point up);

    void onReward();

    void onAdClosed();
}
