/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of every plug-in
 * requester. The core hands it the request info and listener through init, then calls request().
 * An ad source counts as initialised for an app id once initAdSource has run with that app id.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRequesterServiceImpl<T> {
    private static final Set<String> INITED_SOURCES = ConcurrentHashMap.newKeySet();
    protected ReqInfo mReqInfo;

    public final void init(ReqInfo reqInfo, AdRequestListener<T> listener) {
        this.mReqInfo = reqInfo;
        onInit(reqInfo, listener);
    }

    protected abstract void onInit(ReqInfo reqInfo, AdRequestListener<T> listener);

    protected abstract int getAdSourceId();

    public abstract void request();

    public boolean isAdSourceInit() {
        return INITED_SOURCES.contains(sourceKey());
    }

    /** Initialises the ad source with the request's app id; without one the source stays uninitialised. */
    public void initAdSource() {
        String appId = mReqInfo.getAdSourceInfo().getAdSourceAppId();
        if (appId == null || appId.isEmpty()) {
            AkLogUtils.debug("ad source " + getAdSourceId() + " init failed: no app id");
            return;
        }
        INITED_SOURCES.add(sourceKey());
    }

    private String sourceKey() {
        return getAdSourceId() + ":" + mReqInfo.getAdSourceInfo().getAdSourceAppId();
    }
}
