/*
 * Second step of BannerRequester.request(). It builds the banner view from the requester's stored
 * activity, space id, width and refresh time, with the requester as listener, and starts loading.
 * The view is written back into requester.bannerView, where the requester's callbacks and cancel()
 * find it.
 */
package com.ak.torch.plgdtsdk.b;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qq.e.ads.banner2.UnifiedBannerView;

final class BannerViewLoader implements TaskCallable<Object, Object> {

    private BannerRequester requester;

    BannerViewLoader(BannerRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Object then(Task<Object> task) {
        Activity activity = requester.activityRef.get();
        if (activity == null) {
            // Fails the request when the activity was never set or has been collected, and no view
            // is created.
            requester.adRequestListener.onRequestFailed(51000000, "横幅广告 activity 不能为空");
            return null;
        }
        requester.bannerView = new UnifiedBannerView(activity, requester.reqInfo.getAdSourceInfo().getAdSourceSpaceId(), requester);
        requester.bannerView.setLayoutParams(new FrameLayout.LayoutParams(requester.adWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

        requester.bannerView.setRefresh(requester.refreshTime);
        requester.bannerView.loadAD();
        return null;
    }
}
