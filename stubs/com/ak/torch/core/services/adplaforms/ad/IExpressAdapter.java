/*
 * Stand-in for the Torch mediation core (a host that can't be had here): a loaded express (SDK-rendered) ad.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.View;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

public interface IExpressAdapter extends IBaseAdAdapter {
    View render(Activity activity);

    void setRenderListener(TorchCoreRenderListener<IExpressAdapter> listener);

    void setEventListener(TorchCoreEventListener<IExpressAdapter> listener);

    void setVideoListener(TorchCoreVideoListener<IExpressAdapter> listener);

    void setDownloadListener(TorchCoreDownloadListener<IExpressAdapter> listener);
}
