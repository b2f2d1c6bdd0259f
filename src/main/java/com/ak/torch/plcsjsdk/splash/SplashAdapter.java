/*
 * Wraps a loaded splash ad and its view for the mediation layer. show(Activity) finds the
 * activity's content view and delegates to show(ViewGroup), which stores that container and adds
 * the splash view to it. The adapter is the SDK's interaction listener, so show, click, skip and
 * timeout callbacks go to the render listener and then the event listener, each when set, with the
 * stored container. Download events go through a status reporter.
 */
package com.ak.torch.plcsjsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.ak.torch.plcsjsdk.DownloadStatusReporter;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.Map;

final class SplashAdapter extends AbstractRenderSplashAdapterImpl implements TTSplashAd.AdInteractionListener {
    private final TTSplashAd splashAd;
    private final View splashView;
    private final DownloadStatusReporter downloadReporter;
    /**
     * Null until show is called; show or click callbacks that arrive before then pass null to the
     * listeners.
     */
    private ViewGroup container;
    private RenderSplashAdEventListener renderListener;
    private TorchCoreEventListener<IRenderSplashAdapter> eventListener;

    SplashAdapter(ReqInfo reqInfo, TTSplashAd ttSplashAd, View splashView) {
        super(ttSplashAd, reqInfo);
        this.splashAd = ttSplashAd;
        this.splashView = splashView;
        this.downloadReporter = new DownloadStatusReporter(this.getTkBean());
        ttSplashAd.setDownloadListener(downloadReporter);
        ttSplashAd.setSplashInteractionListener(this);
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IRenderSplashAdapter> listener) {
        this.eventListener = listener;
    }

    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IRenderSplashAdapter> listener) {
        downloadReporter.bindListener(listener, this);
    }

    @Override
    public final void setRenderSplashListener(RenderSplashAdEventListener listener) {
        this.renderListener = listener;
    }

    @Override
    public final void onAdSkip() {
        notifyClose();
    }

    @Override
    public final void onAdTimeOver() {
        notifyClose();
    }

    /**
     * Skip and time-over both end the splash, so both report a close, first to the render listener
     * and then to the event listener.
     */
    private void notifyClose() {
        if (renderListener != null) {
            renderListener.onAdClose();
        }
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }

    @Override
    public final void onAdClicked(View view, int type) {
        if (renderListener != null) {
            renderListener.onAdClick(container);
        }
        if (eventListener != null) {
            eventListener.onAdClick(this, container, null, null);
        }
    }

    @Override
    public final void onAdShow(View view, int type) {
        if (renderListener != null) {
            renderListener.onAdShowed(container);
        }
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    @Override
    public final void show(Activity activity) {
        // A finishing activity gets no view added: only the render listener, if set, receives a
        // render failure, and the event listener hears nothing.
        if (activity.isFinishing()) {
            if (renderListener != null) {
                renderListener.onRenderFailure(11090000, "穿上甲渲染开屏View返回后，当前Activity正在销毁");
            }
            return;
        }
        // Looks up the standard content frame under the window's decor view and casts it to a
        // ViewGroup.
        show((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public final void show(ViewGroup viewGroup) {
        this.container = viewGroup;
        // The container is recorded even when the splash view is null, so later callbacks still
        // receive it.
        if (this.splashView != null) {
            viewGroup.addView(this.splashView);
        }
    }

    @Override
    public final int getECPM() {
        // Same rule as the reward adapter: the price entry must be a positive Integer; otherwise
        // the result is -1, including when reading it throws.
        try {
            Map response = splashAd.getMediaExtraInfo();
            int ecpm = (int) response.get("price");
            if (ecpm > 0) {
                return ecpm;
            }
            return -1;
        } catch (Exception e) {
            AkLogUtils.debug("csj get ecpm error ");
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
    public final String getAdSourceName() {
        return "穿山甲";
    }

    @Override
    public final void setVideoListener(TorchCoreVideoListener<IRenderSplashAdapter> listener) {
    }
}
