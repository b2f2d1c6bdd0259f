/*
 * Wraps one NativeExpressADView from an ExpressRequester load as the framework's express adapter,
 * keeping the view's position in the loaded list as the index. It registers itself as the view's
 * media listener. Video start, pause, complete and error are forwarded to the video listener with
 * position 0, and the other video callbacks are ignored. ExpressRequester calls the notify methods
 * for click, exposure, render and close, and each one is dropped when its listener is not set.
 * render() only starts the view's rendering, and the outcome arrives later through
 * notifyRenderSuccess or notifyRenderFailed.
 */
package com.ak.torch.plgdtsdk.c;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.ak.torch.plgdtsdk.EcpmHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public final class ExpressAdapter extends AbstractExpressAdapterImpl implements NativeExpressMediaListener {
    private final NativeExpressADView expressView;

    private TorchCoreEventListener<IExpressAdapter> eventListener;
    private TorchCoreRenderListener<IExpressAdapter> renderListener;
    private TorchCoreVideoListener<IExpressAdapter> videoListener;

    public ExpressAdapter(ReqInfo reqInfo, NativeExpressADView expressView, int index) {
        super(expressView, reqInfo, index);
        this.expressView = expressView;
        // Registered in the constructor so that video events reach this adapter from the moment it
        // exists.
        this.expressView.setMediaListener(this);
    }

    public final NativeExpressADView getExpressView() {
        return this.expressView;
    }

    @Override
    public final int getECPM() {
        // Maps the view's eCPM level through the placement's configured level table using
        // EcpmHelper.
        return EcpmHelper.getEcpm(mReqInfo.getPlSpace().eCpmLevels, expressView.getECPMLevel());
    }

    @Override
    public final void setRenderListener(TorchCoreRenderListener<IExpressAdapter> renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IExpressAdapter> downloadListener) {

    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IExpressAdapter> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IExpressAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    public final void notifyAdClick() {
        if (eventListener != null) {
            // Unlike the banner adapter, no view is passed with the click.
            eventListener.onAdClick(this, null, null, null);
        }
    }

    public final void notifyAdExposure() {
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    public final void notifyRenderSuccess() {
        if (renderListener != null) {
            renderListener.onAdRenderSuccess(this, expressView);
        }
    }

    public final void notifyRenderFailed() {
        if (renderListener != null) {
            // Render failures carry code 0 and a fixed message, because the SDK's onRenderFail
            // callback supplies only the view and no error detail.
            renderListener.onAdRenderFailed(this, 0, "render failed");
        }
    }

    public final void notifyAdClose() {
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }

    @Override
    public final View render(Activity activity) {
        // Starts rendering and returns the view at once; callers learn the result through the
        // render listener, not from the return value.
        this.expressView.render();
        return this.expressView;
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
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        if (videoListener != null) {
            // The playback position is always reported as 0, because these SDK callbacks supply no
            // position.
            videoListener.onVideoStart(this, 0);
        }
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        if (videoListener != null) {
            videoListener.onVideoPaused(this, 0);
        }
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        if (videoListener != null) {
            videoListener.onVideoCompleted(this, 0);
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        if (videoListener != null) {
            // The AdError is not passed on; errors reach the listener with code 0 and an empty
            // message.
            videoListener.onVideoError(this, 0, "");
        }
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }
}
