/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the base of every plug-in
 * requester. The core hands it the request info and listener through init, then calls request().
 * An ad source counts as initialised for an app id once initAdSource has run with that app id; each
 * such run is counted.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRequesterServiceImpl<T> {
    private static final Map<String, Integer> SOURCE_INITS = new ConcurrentHashMap<>();
    protected ReqInfo mReqInfo;

    public final void init(ReqInfo reqInfo, AdRequestListener<T> listener) {
        this.mReqInfo = reqInfo;
        onInit(reqInfo, listener);
    }

    protected abstract void onInit(ReqInfo reqInfo, AdRequestListener<T> listener);

    protected abstract int getAdSourceId();

    public abstract void request();

    public boolean isAdSourceInit() {
        return SOURCE_INITS.containsKey(sourceKey());
    }

    /** Initialises the ad source with the request's app id; without one the source stays uninitialised. */
    public void initAdSource() {
        String appId = mReqInfo.getAdSourceInfo().getAdSourceAppId();
        if (appId == null || appId.isEmpty()) {
            AkLogUtils.debug("ad source " + getAdSourceId() + " init failed: no app id");
            return;
        }
        SOURCE_INITS.merge(sourceKey(), 1, Integer::sum);
    }

    /** How many times this requester's ad source has been initialised with its app id. */
    public int getAdSourceInitCount() {
        return SOURCE_INITS.getOrDefault(sourceKey(), 0);
    }

    private String sourceKey() {
        return getAdSourceId() + ":" + mReqInfo.getAdSourceInfo().getAdSourceAppId();
    }
}
