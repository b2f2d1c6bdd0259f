/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's
 * express-ad requester.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;

import java.util.List;

public abstract class AbstractExpressAdRequesterServiceImpl extends AbstractRequesterServiceImpl<List<AbstractExpressAdapterImpl>> {
    public abstract void setExpressAdSize(ExpressAdSize adSize);
}
