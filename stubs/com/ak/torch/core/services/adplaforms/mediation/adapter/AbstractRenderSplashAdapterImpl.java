/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's adapter for
 * a splash ad.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;

public abstract class AbstractRenderSplashAdapterImpl extends AbstractAdapterImpl implements IRenderSplashAdapter {
    protected AbstractRenderSplashAdapterImpl(Object ad, ReqInfo reqInfo) {
        super(ad, reqInfo);
    }
}
