/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's
 * reward-video requester.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;

public abstract class AbstractRewardAdRequesterServiceImpl extends AbstractRequesterServiceImpl<AbstractRewardVideoAdapterImpl> {
    public abstract void setOrientation(int orientation);

    public abstract void setRewardCacheListener(TorchAdRewardLoaderListener listener);
}
