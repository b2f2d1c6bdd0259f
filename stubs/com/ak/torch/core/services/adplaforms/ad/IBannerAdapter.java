/*
 * Stand-in for the Torch mediation core (a host that can't be had here): a loaded banner.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.view.View;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

public interface IBannerAdapter extends IBaseAdAdapter {
    View getView();

    void setTorchCoreSpecialFunListener(TorchCoreSpecialFunListener<IBannerAdapter> listener);

    void setEventListener(TorchCoreEventListener<IBannerAdapter> listener);

    void setVideoListener(TorchCoreVideoListener<IBannerAdapter> listener);

    void setDownloadListener(TorchCoreDownloadListener<IBannerAdapter> listener);
}
