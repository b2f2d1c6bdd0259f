/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's adapter for
 * a banner.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;

public abstract class AbstractBannerAdapterImpl extends AbstractAdapterImpl implements IBannerAdapter {
    protected AbstractBannerAdapterImpl(Object ad, ReqInfo reqInfo) {
        super(ad, reqInfo);
    }
}
