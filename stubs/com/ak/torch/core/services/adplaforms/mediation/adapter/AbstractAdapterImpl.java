/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of every plug-in ad adapter,
 * holding the request info and the ad's tracking record.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;

import java.util.UUID;

public abstract class AbstractAdapterImpl implements IBaseAdAdapter {
    protected final ReqInfo mReqInfo;
    private final TkBean tkBean = new TkBean(UUID.randomUUID().toString());

    protected AbstractAdapterImpl(Object ad, ReqInfo reqInfo) {
        this.mReqInfo = reqInfo;
    }

    public TkBean getTkBean() {
        return tkBean;
    }
}
