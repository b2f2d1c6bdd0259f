/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's
 * banner requester.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractBannerAdapterImpl;

public abstract class AbstractBannerAdRequesterServiceImpl extends AbstractRequesterServiceImpl<AbstractBannerAdapterImpl> {
    public abstract void setActivity(Activity activity);

    public abstract void setAdWith(int adWidth);

    public abstract void setRefreshTime(int second);

    public abstract void cancel();
}
