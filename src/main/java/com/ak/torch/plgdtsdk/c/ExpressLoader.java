/*
 * Second step of ExpressRequester.request(). It builds a NativeExpressAD for the requested size
 * and space id, with the requester as listener, sets the video and download-confirm options, and
 * loads ads. The created loader is stored in requester.nativeExpressAD.
 */
package com.ak.torch.plgdtsdk.c;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

final class ExpressLoader implements TaskCallable<Void, Object> {

    private ExpressRequester requester;

    ExpressLoader(ExpressRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        // -2 lets the ad height adapt when no pixel height is given
        int adHeight = requester.adSize.getHeightPx() == 0 ? -2 : requester.adSize.getHeightDp();
        String adSpaceId = requester.reqInfo.getAdSourceInfo().getAdSourceSpaceId();
        // Width is always given in dp, while height is either -2 or the dp height, depending on
        // the check above.
        requester.nativeExpressAD = new NativeExpressAD(ApplicationHelper.getAppContext(), new ADSize(requester.adSize.getWidthDp(), adHeight),
                adSpaceId, requester);
        requester.nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
        requester.nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        requester.nativeExpressAD.loadAD(requester.reqInfo.getAdNum(3));
        return null;
    }
}
