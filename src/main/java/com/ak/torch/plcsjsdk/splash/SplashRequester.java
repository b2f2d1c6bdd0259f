/*
 * Requests a splash ad and acts as the SDK's splash load listener. Callers set the context and,
 * optionally, the orientation before request. request runs the init task on the UI thread and then
 * the load continuation, which reads reqInfo, contextRef and orientation. A loaded ad with a view
 * is wrapped in a SplashAdapter and passed to the request listener. A null ad, a null view, a
 * timeout or an error each call onRequestFailed directly on the callback's thread.
 */
package com.ak.torch.plcsjsdk.splash;

import android.content.Context;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRenderSplashRequesterServiceImpl;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.WeakReference;

public final class SplashRequester extends AbstractRenderSplashRequesterServiceImpl implements TTAdNative.SplashAdListener {
    /**
     * Load timeout in milliseconds, static and so shared by every instance: 2 * 1000 = 2000.
     */
    static int timeoutMillis = 2 * 1000;
    ReqInfo reqInfo;
    AdRequestListener<AbstractRenderSplashAdapterImpl> requestListener;
    /**
     * Held weakly so that a pending request does not keep the context from being collected; the
     * load continuation treats a cleared reference as a failure.
     */
    WeakReference<Context> contextRef;
    /**
     * Stays 1 unless setAdOrientation is called before request.
     */
    int orientation = 1;

    @Override
    protected final void onInit(ReqInfo info, AdRequestListener<AbstractRenderSplashAdapterImpl> listener) {
        this.reqInfo = info;
        this.requestListener = listener;
    }

    @Override
    public final void SetContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void setAdOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected final int getAdSourceId() {
        return 9;
    }

    @Override
    public final void request() {
        AkLogUtils.debug("CsjRenderSplashAdRequesterServiceImpl start request");
        Task.callonUIThread(new SplashInitTask(this))
                .continueWith(new SplashLoadAfterInit(this));
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        // Guarded because a callback can arrive before onInit has stored a listener; the load path
        // in onSplashAdLoad does not guard it.
        if (requestListener != null) {
            requestListener.onRequestFailed(errorCode, errorMessage);
        }
    }

    @Override
    public final void onTimeout() {
        if (requestListener != null) {
            requestListener.onRequestFailed(11090000, "穿山甲 开屏请求超时");
        }
    }

    @Override
    public final void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // A null ad and a null splash view are both reported through onError with code 9 and the
        // same message, and no adapter is created.
        if (ttSplashAd == null) {
            onError(9, "穿山甲 无广告");
            AkLogUtils.debug("csj sdk return ad is null");
            return;
        }
        View splashView = ttSplashAd.getSplashView();
        if (splashView == null) {
            AkLogUtils.debug("csj 返回广告不为null，splashView is null");
            onError(9, "穿山甲 无广告");
            return;
        }
        SplashAdapter adapter = new SplashAdapter(reqInfo, ttSplashAd, splashView);
        requestListener.onRequestSuccess(adapter);
    }
}
