/*
 * Continuation that runs after the splash init task. If the ad source is initialized it loads a
 * splash ad; otherwise it sends a fixed error through the requester's onError. The ad native
 * object is created from the context the requester holds weakly. If SetContext was never called or
 * the context has been collected, the request fails at once and nothing is loaded.
 */
package com.ak.torch.plcsjsdk.splash;

import android.content.Context;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

final class SplashLoadAfterInit implements TaskCallable<Void, Object> {
    private SplashRequester requester;

    SplashLoadAfterInit(SplashRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            Context context = requester.contextRef == null ? null : requester.contextRef.get();
            if (context == null) {
                requester.requestListener.onRequestFailed(11090000, "上下文为空");
                return null;
            }
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder().setCodeId(requester.reqInfo.getAdSourceInfo().getAdSourceSpaceId())
                    .setOrientation(requester.orientation)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            AkLogUtils.debug("Splash Orientation is: " + requester.orientation);
            // The requester is passed as the load listener, and the SDK gets the shared static
            // timeout, 2000 ms unless changed.
            ttAdNative.loadSplashAd(adSlot, requester, SplashRequester.timeoutMillis);
        } else {
            AkLogUtils.debug("已经初始化一次 csj sdk,任然未初始化成功");
            requester.onError(11090000, "CSJ init failed");
        }
        return null;
    }
}
