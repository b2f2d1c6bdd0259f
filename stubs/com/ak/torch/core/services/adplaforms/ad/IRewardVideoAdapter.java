/*
 * Stand-in for the Torch mediation core (a host that can't be had here): a loaded reward video.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

public interface IRewardVideoAdapter extends IBaseAdAdapter {
    void onAdShow(Activity activity);

    boolean isReady();

    int getAdSourceId();

    void setEventListener(TorchCoreEventListener<IRewardVideoAdapter> listener);

    void setVideoListener(TorchCoreVideoListener<IRewardVideoAdapter> listener);

    void setRewardAdListener(AkRewardListener listener);

    void setDownloadListener(TorchCoreDownloadListener<IRewardVideoAdapter> listener);
}
