/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of a plug-in's adapter for
 * one express ad of a loaded batch, with its place in the batch.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;

public abstract class AbstractExpressAdapterImpl extends AbstractAdapterImpl implements IExpressAdapter {
    protected final int mIndex;

    protected AbstractExpressAdapterImpl(Object ad, ReqInfo reqInfo, int index) {
        super(ad, reqInfo);
        this.mIndex = index;
    }
}
