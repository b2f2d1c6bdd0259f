/*
 * Stand-in for the Torch mediation core (a host that can't be had here): a loaded splash ad that renders its own
 * view.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

public interface IRenderSplashAdapter extends IBaseAdAdapter {
    void show(Activity activity);

    void show(ViewGroup container);

    void setRenderSplashListener(RenderSplashAdEventListener listener);

    void setEventListener(TorchCoreEventListener<IRenderSplashAdapter> listener);

    void setVideoListener(TorchCoreVideoListener<IRenderSplashAdapter> listener);

    void setDownloadListener(TorchCoreDownloadListener<IRenderSplashAdapter> listener);
}
