/*
 * Requests a reward video from the ad SDK and acts as its load listener. request runs the init
 * task on the UI thread and then the load continuation, which reads the reqInfo and orientation
 * fields held here. A loaded ad is wrapped in a RewardVideoAdapter and passed to the request
 * listener. The later cached callback marks that same adapter as cached and notifies the cache
 * listener, so the load callback must come first. Errors reach the request listener through a
 * background task.
 */
package com.ak.torch.plcsjsdk.reward;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRewardAdRequesterServiceImpl;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardVideoRequester extends AbstractRewardAdRequesterServiceImpl implements TTAdNative.RewardVideoAdListener {
    /**
     * Package-visible so that RewardLoadAfterInit can store here the ad native it creates.
     */
    TTAdNative adNative;
    ReqInfo reqInfo;
    /**
     * Set by setOrientation and read when the ad slot is built; it stays 0 if never set.
     */
    int orientation;
    protected AdRequestListener<AbstractRewardVideoAdapterImpl> requestListener;
    /**
     * Holds the adapter from the most recent load so that the cached callback can mark it.
     */
    private RewardVideoAdapter rewardAd;
    private TorchAdRewardLoaderListener cacheListener;

    @Override
    protected final void onInit(ReqInfo info, AdRequestListener<AbstractRewardVideoAdapterImpl> listener) {
        this.reqInfo = info;
        this.requestListener = listener;
    }

    @Override
    protected final int getAdSourceId() {
        return 9;
    }

    @Override
    public final void request() {
        AkLogUtils.debug("CSJRewardVideoRequestAdapter reward need request");
        Task.callonUIThread(new RewardInitTask(this))
                .continueWith(new RewardLoadAfterInit(this));
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        AkLogUtils.debug("CSJRewardAdRequesterServiceImpl reward req failed  errorCode:" + errorCode + "   errorMsg:" + errorMessage);
        // Wrapping the failure in RewardFailureTask moves delivery off the calling thread, which
        // may be the SDK's callback thread or the load continuation.
        Task.callInBackground(new RewardFailureTask(this, errorCode, errorMessage));
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        AkLogUtils.debug("CSJRewardAdRequesterServiceImpl reward req success ");
        this.rewardAd = new RewardVideoAdapter(reqInfo, ttRewardVideoAd);
        requestListener.onRequestSuccess(rewardAd);
    }

    /**
     * The no-argument overload does nothing; only the overload that receives the ad marks the
     * adapter as cached.
     */
    @Override
    public final void onRewardVideoCached() {
    }

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        AkLogUtils.debug("CSJRewardAdRequesterServiceImpl reward cached ");
        this.rewardAd.markCached();
        if (cacheListener != null)
            cacheListener.onAdCached(rewardAd);
    }

    @Override
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public final void setRewardCacheListener(TorchAdRewardLoaderListener listener) {
        this.cacheListener = listener;
    }
}
