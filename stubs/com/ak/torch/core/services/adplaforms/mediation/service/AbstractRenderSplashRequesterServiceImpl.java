/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's
 * splash requester.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import android.content.Context;

import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;

public abstract class AbstractRenderSplashRequesterServiceImpl extends AbstractRequesterServiceImpl<AbstractRenderSplashAdapterImpl> {
    public abstract void SetContext(Context context);

    public abstract void setAdOrientation(int orientation);
}
