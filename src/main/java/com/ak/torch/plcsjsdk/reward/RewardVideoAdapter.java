/*
 * Wraps one loaded reward video ad for the mediation layer. At construction it registers itself as
 * the SDK's interaction listener and registers a download status reporter as the download
 * listener. Showing depends on canShow: the requester must call markCached first, and once the SDK
 * reports the show, canShow returns false. SDK callbacks for show, click, close, video completion
 * and verified reward go to the reward listener set by setRewardAdListener; event and video
 * listeners are dropped.
 */
package com.ak.torch.plcsjsdk.reward;

import android.app.Activity;
import android.os.Bundle;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.ak.torch.plcsjsdk.DownloadStatusReporter;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Map;

public final class RewardVideoAdapter extends AbstractRewardVideoAdapterImpl implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Set only by markCached, which the requester calls from its cached callback; until then
     * isReady is false and onAdShow(Activity) does nothing.
     */
    private boolean cached = false;
    /**
     * Set by the SDK's show callback, not by onAdShow(Activity), so a second show request is
     * blocked only after the SDK reports the first one.
     */
    private boolean shown = false;
    private final TTRewardVideoAd rewardVideoAd;
    private AkRewardListener rewardListener;
    private final DownloadStatusReporter downloadReporter;

    public RewardVideoAdapter(ReqInfo req, TTRewardVideoAd rewardVideoAd) {
        super(rewardVideoAd, req);
        rewardVideoAd.setRewardAdInteractionListener(this);
        this.downloadReporter = new DownloadStatusReporter(this.getTkBean());
        rewardVideoAd.setDownloadListener(downloadReporter);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public final void onAdShow(Activity activity) {
        if (canShow()) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public final boolean isReady() {
        return canShow();
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IRewardVideoAdapter> listener) {
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IRewardVideoAdapter> listener) {
    }

    @Override
    public final void setRewardAdListener(AkRewardListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IRewardVideoAdapter> listener) {
        // Binding is delegated to the reporter, which also receives this adapter so it can pass it
        // on to the listener.
        downloadReporter.bindListener(listener, this);
    }

    @Override
    public final int getECPM() {
        // Reads the price entry from the ad's media extra info. A missing map or entry, or a value
        // that is not an Integer, throws and is caught, giving -1. A price of zero or below also
        // gives -1; for example, a price of 0 returns -1 and 350 returns 350.
        try {
            Map response = rewardVideoAd.getMediaExtraInfo();
            int ecpm = (int) response.get("price");
            if (ecpm > 0) {
                return ecpm;
            }
            return -1;
        } catch (Exception e) {
            AkLogUtils.debug("csj get ecpm error : " + e);
            return -1;
        }
    }

    @Override
    public final int getActionType() {
        return -1;
    }

    @Override
    public final String getAdSourceIcon() {
        return "http://cdn.example/d/jh/icon/csj.png";
    }

    @Override
    public final int getAdSourceId() {
        return 9;
    }

    @Override
    public final String getAdSourceName() {
        return "穿山甲";
    }

    /**
     * Checks three things in order: cached, ad not null, not yet shown. It logs the first check
     * that fails; for example, an ad that was cached and already shown logs that it is shown and
     * returns false.
     */
    private boolean canShow() {
        if (cached) {
            if (rewardVideoAd != null) {
                if (!shown) {
                    return true;
                }
                AkLogUtils.debug("csj sdk rewardAd is shown");
            } else {
                AkLogUtils.debug("csj sdk rewardAd is null");
            }
        } else {
            AkLogUtils.debug("csj sdk isCached: false");
        }
        return false;
    }

    @Override
    public final void onAdShow() {
        // The ad is marked shown before any listener runs, so isReady is already false when
        // onAdShowed fires; a video state change with code 81 follows.
        shown = true;
        if (rewardListener != null) {
            rewardListener.onAdShowed(null);
            rewardListener.onVideoChanged(null, 81, 0);
        }
    }

    @Override
    public final void onAdVideoBarClick() {
        if (rewardListener != null) {
            rewardListener.onAdClick(null, null, null);
        }
    }

    @Override
    public final void onAdClose() {
        if (rewardListener != null) {
            rewardListener.onAdClosed();
        }
    }

    public final void markCached() {
        this.cached = true;
    }

    @Override
    public final void onVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoChanged(null, 85, 0);
        }
    }

    @Override
    public final void onVideoError() {
        AkLogUtils.debug("csj reward video onVideoError");
    }

    @Override
    public final void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
        // Only a verified reward reaches the listener; the amount, name, code and message
        // arguments are used only in the log line below.
        if (verified) {
            if (rewardListener != null) {
                rewardListener.onReward();
            }
        }
        AkLogUtils.debug("csj onRewardVerify:" + verified);
    }

    @Override
    public final void onRewardArrived(boolean verified, int type, Bundle extra) {
        // Only logged; the reward listener is notified from onRewardVerify, not here.
        if (verified) {
            AkLogUtils.debug("csj onRewardArrived: true");
        } else {
            AkLogUtils.debug("csj onRewardArrived: false");
        }
    }

    @Override
    public final void onSkippedVideo() {
        AkLogUtils.debug("csj reward video onSkippedVideo");
    }
}
