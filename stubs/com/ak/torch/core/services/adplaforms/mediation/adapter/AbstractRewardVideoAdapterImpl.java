/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's adapter for
 * a reward video.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;

public abstract class AbstractRewardVideoAdapterImpl extends AbstractAdapterImpl implements IRewardVideoAdapter {
    protected AbstractRewardVideoAdapterImpl(Object ad, ReqInfo reqInfo) {
        super(ad, reqInfo);
    }
}
