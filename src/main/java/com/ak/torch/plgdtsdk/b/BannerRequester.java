/*
 * Runs one banner request against the com.qq.e banner SDK and also acts as that SDK's listener.
 * request() chains AdSourceInitializer and then BannerViewLoader. The loader reads the activity,
 * width, refresh interval and request info that the setters and onInit stored here, then creates
 * and loads bannerView. The answered flag makes the first onADReceive or onNoAD the single reply
 * to adRequestListener. Later callbacks are forwarded to the BannerAdapter created on success.
 */
package com.ak.torch.plgdtsdk.b;

import android.app.Activity;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractBannerAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractBannerAdRequesterServiceImpl;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerRequester extends AbstractBannerAdRequesterServiceImpl implements UnifiedBannerADListener {

    ReqInfo reqInfo;
    private BannerAdapter adapter;
    /**
     * Starts as an empty reference so BannerViewLoader can call get() without a null check; the
     * activity is held only weakly.
     */
    WeakReference<Activity> activityRef = new WeakReference<>(null);
    int adWidth = 0;
    int refreshTime;
    UnifiedBannerView bannerView;
    AdRequestListener<AbstractBannerAdapterImpl> adRequestListener;
    /**
     * Set by whichever of onADReceive or onNoAD fires first; compareAndSet lets only that one
     * reach adRequestListener, so a failure after a success, or the reverse, is never reported.
     */
    private final AtomicBoolean answered = new AtomicBoolean(false);

    @Override
    protected final void onInit(ReqInfo reqInfo, AdRequestListener<AbstractBannerAdapterImpl> adRequestListener) {
        this.adRequestListener = adRequestListener;
        this.reqInfo = reqInfo;
    }

    @Override
    protected final int getAdSourceId() {
        return 6;
    }

    @Override
    public final void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void setAdWith(int adWidth) {
        this.adWidth = adWidth;
    }

    @Override
    public final void setRefreshTime(int second) {
        this.refreshTime = second;
    }

    @Override
    public final void request() {
        // continueWith makes the loader run after the initializer step, so the view is built only
        // once the ad source init check has run.
        Task.callonUIThread(new AdSourceInitializer(this)).continueWith(new BannerViewLoader(this));
    }

    @Override
    public final void cancel() {
        if (bannerView != null) {
            try {
                // Exceptions from destroy are swallowed, so cancel never throws to its caller.
                bannerView.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onADReceive() {
        // The first receive completes the request; later ones come from banner refreshes.
        if (answered.compareAndSet(false, true)) {
            adapter = new BannerAdapter(bannerView, reqInfo);
            adRequestListener.onRequestSuccess(adapter);
        } else {
            if (adapter != null) {
                adapter.notifyAdReceive();
            }
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (answered.compareAndSet(false, true)) {
            AkLogUtils.debug("广点通 banner 请求失败");
            adRequestListener.onRequestFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public final void onADClicked() {
        // adapter stays null until the first onADReceive, so clicks, exposures, leave-app and
        // close events before a successful answer are dropped.
        if (adapter != null) {
            adapter.notifyAdClick();
        }
    }

    @Override
    public final void onADLeftApplication() {
        if (adapter != null) {
            adapter.notifyLeaveApp();
        }
    }

    @Override
    public final void onADExposure() {
        if (adapter != null) {
            adapter.notifyAdExposure();
        }
    }

    @Override
    public final void onADClosed() {
        if (adapter != null) {
            adapter.notifyAdClose();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
