/*
 * Forwards download events from the TTAppDownloadListener callbacks to a
 * TorchCoreDownloadListener, passing the bound adapter with each event. Start, pause, failure,
 * finish and install each keep their own last-forward time, and a repeat of the same kind within
 * 1000 ms of it is logged and dropped. Progress updates are never throttled. Events pass on only
 * after bindListener has set a listener, but the throttle times are updated even before that.
 */
package com.ak.torch.plcsjsdk;

import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkPackageUtil;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 将穿山甲下载回调转发给 TorchCoreDownloadListener，同类回调在 1000 毫秒内只转发一次。
 */
public final class DownloadStatusReporter implements TTAppDownloadListener {

    /**
     * Set only by bindListener and null until then, which is why every callback checks it before
     * calling.
     */
    private TorchCoreDownloadListener listener;
    private IBaseAdAdapter adapter;

    /**
     * Zero means nothing of that kind has been forwarded yet; the 1000 ms gap tests subtract from
     * these values.
     */
    private long lastActiveCallTime = 0; //保存上次下载状态回调时间
    private long lastInstallCallTime = 0; //保存上次下载状态回调时间
    private long lastFinishCallTime = 0; //保存上次下载状态回调时间
    private long lastPauseCallTime = 0; //保存上次下载状态回调时间
    private long lastFailCallTime = 0; //保存上次下载状态回调时间

    private Set<String> keys = new HashSet<>();


    /**
     * Only records the bean's key; the listener and adapter arrive later through bindListener.
     */
    public DownloadStatusReporter(TkBean tkBean) {
        keys.add(tkBean.getKey());
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // A non-positive byte count marks the start of the download; only this case is throttled.
        boolean isStart = currBytes <= 0;
        if (isStart) {
            long currCallTime = AkTimeUtils.getCurrentTimeMillis();
            // The gap must be strictly greater than 1000 ms: with the last start at 5000, a call
            // at 6000 is dropped and one at 6001 is forwarded.
            if (currCallTime - lastActiveCallTime > 1000) {
                // Set before the null check, so a start that arrives before binding still blocks a
                // second start for the next 1000 ms.
                lastActiveCallTime = currCallTime;
                if (listener != null)
                    listener.onDownloadStart(adapter);
            } else {
                AkLogUtils.debug("onDownloadStart < 1000");
            }
        } else {
            // Progress is an integer percent, e.g. 512 of 2048 bytes gives 25. No percent is
            // forwarded while the total size is unknown (zero or less).
            if (listener != null && totalBytes > 0)
                listener.onDownloadProgress(adapter, (int) (currBytes * 100 / totalBytes));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long currCallTime = AkTimeUtils.getCurrentTimeMillis();
        if (currCallTime - lastPauseCallTime > 1000) {
            // The zero check only adds a debug line for the first pause and does not change what
            // is forwarded.
            if (lastPauseCallTime == 0) {
                AkLogUtils.debug("onDownloadStart  pausedCallTime ：" + lastPauseCallTime);
            }
            if (listener != null)
                listener.onDownloadPaused(adapter, 3);

            // Set only on the forwarding path, so dropped repeats do not extend the window.
            lastPauseCallTime = currCallTime;
        } else {
            AkLogUtils.debug("onDownloadPaused < 1000");
        }

    }

    /**
     * 下载失败回调
     **/
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        long currCallTime = AkTimeUtils.getCurrentTimeMillis();
        if (currCallTime - lastFailCallTime > 1000) {
            if (lastFailCallTime == 0) {
                AkLogUtils.debug("onDownloadStart  failedCallTime ：" + lastFailCallTime);
            }
            if (listener != null)
                listener.onDownloadFailed(adapter, 11090000, "csj_download_error:" + appName);
            lastFailCallTime = currCallTime;
        } else {
            AkLogUtils.debug("onDownloadFailed < 1000");
        }
    }


    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        long currCallTime = AkTimeUtils.getCurrentTimeMillis();
        // Same 1000 ms window as the other events, tracked separately for finishes.
        if (currCallTime - lastFinishCallTime > 1000) {
            if (lastFinishCallTime == 0) {
                AkLogUtils.debug("onDownloadStart  finishCallTime ：" + lastFinishCallTime);
            }
            if (listener != null)
                listener.onDownloadCompleted(adapter);

            lastFinishCallTime = currCallTime;
        } else {
            AkLogUtils.debug("onDownloadFinished < 1000");
        }

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long currCallTime = AkTimeUtils.getCurrentTimeMillis();
        if (currCallTime - lastInstallCallTime > 1000) {
            AkLogUtils.debug(" ReviewTrackingLog ：event  csj sdk onInstalled " + appName);
            if (lastInstallCallTime == 0) {
                AkLogUtils.debug("onDownloadStart  installCallTime ：" + lastInstallCallTime);
            }
            // The package name is taken from the installed file's name through AkPackageUtil
            // rather than from appName.
            if (listener != null)
                listener.onInstallCompleted(adapter, AkPackageUtil.getApkPackageName(fileName));
            lastInstallCallTime = currCallTime;
        } else {
            AkLogUtils.debug("onInstalled < 1000");
        }
    }

    /**
     * Idle notices are ignored and nothing is forwarded.
     */
    @Override
    public void onIdle() {
    }


    /**
     * Can be called again to swap targets; the throttle times carry over to the new listener.
     */
    public void bindListener(TorchCoreDownloadListener listener, IBaseAdAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }
}
