/*
 * Continuation that runs after the init task and either starts the reward video load or reports a
 * failure. It checks initialization again. On success it builds an ad native object and an ad slot
 * from the requester's request info and orientation, and passes the requester in as the load
 * listener. Otherwise it sends a fixed error through the requester's onError.
 */
package com.ak.torch.plcsjsdk.reward;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.ak.torch.base.util.AkScreenUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

final class RewardLoadAfterInit implements TaskCallable<Void, Object> {
    private RewardVideoRequester requester;

    RewardLoadAfterInit(RewardVideoRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("CSJRewardVideoRequestAdapter reward request");
            requester.adNative = TTAdSdk.getAdManager().createAdNative(ApplicationHelper.getAppContext());
            // Width and height are the screen dimensions divided by device density; for example,
            // 1080 / 3.0 gives 360 for the express view width.
            final float expressViewWidth = AkScreenUtil.getWidth() / AkScreenUtil.getDeviceDensity();
            final float expressViewHeight = AkScreenUtil.getHeight() / AkScreenUtil.getDeviceDensity();
            AdSlot adSlot = new AdSlot.Builder().setCodeId(requester.reqInfo.getAdSourceInfo().getAdSourceSpaceId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setUserID("")
                    .setOrientation(requester.orientation)//设置横竖屏
                    .build();
            requester.adNative.loadRewardVideoAd(adSlot, requester);
        } else {
            AkLogUtils.debug("已经初始化一次 csj sdk,任然未初始化成功");
            requester.onError(11090000, "CSJ init failed");
        }
        return null;
    }
}
