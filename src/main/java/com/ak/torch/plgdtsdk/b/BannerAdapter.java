/*
 * Wraps a UnifiedBannerView made by BannerRequester as the framework's banner adapter. It relays
 * the banner's click, close, exposure, leave-app and later-receive events to the listeners the
 * framework registers. The requester calls the notify methods from its own SDK callbacks. Each
 * notify method does nothing until its listener is set, so events that arrive before registration
 * are dropped. Download and video listeners are accepted but not stored.
 */
package com.ak.torch.plgdtsdk.b;

import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IBannerAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractBannerAdapterImpl;
import com.qq.e.ads.banner2.UnifiedBannerView;

public final class BannerAdapter extends AbstractBannerAdapterImpl {

    /**
     * Same object as the ad passed to the superclass, cast once here; construction throws
     * ClassCastException if the ad is not a UnifiedBannerView.
     */
    private final UnifiedBannerView bannerView;
    private TorchCoreEventListener<IBannerAdapter> eventListener;
    private TorchCoreSpecialFunListener<IBannerAdapter> specialFunListener;

    public BannerAdapter(Object ad, ReqInfo reqInfo) {
        super(ad, reqInfo);
        this.bannerView = (UnifiedBannerView) ad;
    }

    @Override
    public final View getView() {
        return bannerView;
    }

    @Override
    public final int getECPM() {
        // Always -1; unlike ExpressAdapter, no eCPM level is read from the view.
        return -1;
    }

    @Override
    public final String getAdSourceName() {
        return "腾讯广告";
    }

    @Override
    public final String getAdSourceIcon() {
        return "http://cdn.example/d/jh_gdt/jh_gdt.png";
    }

    @Override
    public final int getActionType() {
        return -1;
    }

    @Override
    public final void setTorchCoreSpecialFunListener(TorchCoreSpecialFunListener<IBannerAdapter> specialFunListener) {
        this.specialFunListener = specialFunListener;
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IBannerAdapter> downloadListener) {

    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IBannerAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IBannerAdapter> videoListener) {

    }

    public final void notifyAdClick() {
        if (eventListener != null) {
            // The banner view itself is passed as the clicked view, and the two trailing arguments
            // are null.
            eventListener.onAdClick(this, bannerView, null, null);
        }
    }

    public final void notifyAdClose() {
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }

    public final void notifyAdExposure() {
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    public final void notifyLeaveApp() {
        if (specialFunListener != null) {
            specialFunListener.onLeaveApp(this);
        }
    }

    public final void notifyAdReceive() {
        if (specialFunListener != null) {
            // Reached only for receives after the first one, which BannerRequester treats as
            // banner refreshes rather than a new request result.
            specialFunListener.onAdReceive(this);
        }
    }
}
