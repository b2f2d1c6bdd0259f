/*
 * Wraps the Torch SDK's reward-video and interstitial ads behind the AbsAdv interface. init stores
 * the activity and, on the UI thread, starts an interstitial load and the first video load. The
 * two volatile flags keep at most one video request in flight: loadVideoAd sets isLoading, the
 * load callbacks clear it, onAdCached sets isReady, and completion or close clears it, with close
 * starting the next load. Video results go to videoListener on the UI thread: 0 on reward, 1 when
 * no video is ready. init must run before any other call, because every path uses mActivity.
 */
package com.lanvelor.fnsdk.tool.qihoo_adv;

import android.app.Activity;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.loader.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.shell.TorchAd;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.tool.adv.AbsAdv;

class AdvQihoo extends AbsAdv {

    /**
     * Set by init and used for every runOnUiThread and show call, so calls made before init fail
     * on a null activity.
     */
    private Activity mActivity;

    /**
     * Replaced on each successful interstitial load and stays null until the first one; a failed
     * load keeps the previous ad.
     */
    TorchInterstitialAd mInsertAd;

    /**
     * Replaced by each showVideoAD call. hasLoadedVideo answers its own listener directly and
     * never writes this field.
     */
    private SsjjFNListener videoListener;

    /**
     * isLoading is true from loadVideoAd until a load success or failure callback. It is volatile
     * so that writes made in SDK callbacks are seen by callers on other threads.
     */
    private volatile boolean isLoading = false;
    private volatile boolean isReady = false;

    TorchAdRewardListener adRewardListener = new TorchAdRewardListener() {
        @Override
        public void onAdShow() {
            LogUtil.i("qihoo -> onAdShow");
        }

        @Override
        public void onAdClick() {
            LogUtil.i("qihoo -> onAdClick");
        }

        @Override
        public void onVideoComplete() {
            LogUtil.i("qihoo -> onVideoComplete");
            // Only clears the flag; the reload waits for onAdClose.
            isReady = false;
        }

        @Override
        public void onAdClose() {
            LogUtil.i("qihoo -> onAdClose");
            isReady = false;
            // Example: a watched ad closes, isReady becomes false, and isLoading is already false
            // from the earlier load success, so loadVideoAd starts the next request.
            loadVideoAd();
        }

        @Override
        public void onReward() {
            LogUtil.i("qihoo -> onReward");
            // Code 0 goes to the listener of the latest showVideoAD. Closing without a reward
            // sends nothing.
            playVideoCallbackOnMainThread(0, "");
        }
    };

    private void loadRewardVideoAd() {
        // The orientation is set before each load, so a change to FNToolConfig.isPortrait takes
        // effect on the next request.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAdLoader.setScreenOrientation(FNToolConfig.isPortrait);//按照自己项目要求设置
                mRewardVideoAdLoader.loadAds();
            }
        });
    }


    TorchRewardVideoAd mRewardAd = null;
    private TorchAdRewardLoaderListener rewardLoaderListener = new TorchAdRewardLoaderListener<TorchRewardVideoAd>() {
        @Override
        public void onAdCached(TorchRewardVideoAd ad) {
            LogUtil.i("qihoo -> onAdCached");
            AdvQihoo.this.mRewardAd = ad;
            AdvQihoo.this.mRewardAd.setRewardAdListener(adRewardListener);
            // Readiness is set here, at cache time; onAdLoadSuccess only ends the loading state.
            isReady = true;
        }

        @Override
        public void onAdCachedFailed(int errCode, String errMsg) {
            // A cache failure leaves isReady false, so a later showVideoAD or hasLoadedVideo
            // starts another load once loading has ended.
            LogUtil.i("onAdCacheFailed code:" + errCode + " msg:" + errMsg);
        }

        @Override
        public void onAdLoadSuccess(TorchRewardVideoAd ad) {
            LogUtil.i("qihoo -> onAdLoadSuccess");
            isLoading = false;
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            LogUtil.i("视频广告加载失败 errCode:" + errCode + " errMsg:" + errMsg);
            // 加载失败后允许重新加载
            isLoading = false;
        }
    };

    /**
     * Reads FNToolConfig.videoId once, when AdvQihoo is constructed.
     */
    TorchAdSpace mAdSpace = new TorchAdSpace(FNToolConfig.videoId);
    /**
     * Field initializers run in textual order, so rewardLoaderListener already exists when this loader
     * is created. videoId is read at construction, so set it before creating AdvQihoo.
     */
    TorchRewardVideoAdLoader mRewardVideoAdLoader = TorchAd.getRewardVideoAdLoader(mAdSpace, rewardLoaderListener);
    TorchEventListener mTorchEventListener = new TorchEventListener() {
        @Override
        public void onAdShow(Object o) {
            LogUtil.i("TorchEventListener onAdShow " + o.toString());
        }

        @Override
        public void onAdClick(Object o) {
            LogUtil.i("TorchEventListener onAdClick " + o.toString());
        }

        @Override
        public void onAdCreativeClick(Object o) {
            LogUtil.i("TorchEventListener onAdCreativeClick " + o.toString());
        }

        @Override
        public void onAdClose(Object o) {
            LogUtil.i("TorchEventListener onAdClose " + o.toString());
        }
    };

    /**
     * Keeps only the latest interstitial and attaches the logging event listener to it. Failures
     * are only logged.
     */
    private TorchAdLoaderListener mInsertLoaderListener = new TorchAdLoaderListener<TorchInterstitialAd>() {
        @Override
        public void onAdLoadSuccess(TorchInterstitialAd ad) {
            LogUtil.i("onInsertAdLoadSuccess");
            AdvQihoo.this.mInsertAd = ad;
            AdvQihoo.this.mInsertAd.setEventListener(mTorchEventListener);
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            LogUtil.i("errCode " + errCode + " errMsg" + errMsg);
        }
    };

    /**
     * The name "qihoo" is passed to AbsAdv.
     */
    AdvQihoo() {
        super("qihoo");
    }

    @Override
    public void init(Activity activity) {
        this.mActivity = activity;
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // insertId is read on each load, unlike videoId.
                TorchAdSpace space = new TorchAdSpace(FNToolConfig.insertId);
                TorchAd.getInterstitialAdLoader(mActivity, space, mInsertLoaderListener).loadAds();
                loadVideoAd();
            }
        });
    }

    @Override
    public void release() {

    }

    @Override
    public void showVideoAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        this.videoListener = listener;

        // Example: before the first cache, the call reports code 1 and starts a load only if none
        // is in flight; it returns without showing.
        if (!isReady) {
            LogUtil.e("视频未加载完成，请稍后重试");
            playVideoCallbackOnMainThread(1, "视频未加载完成，请稍后重试");

            if (!isLoading) {
                loadVideoAd();
            }

            return;
        }

        // An ad that is no longer ready (it expired) counts as none: code 1, and a new load. The
        // null branch only logs.
        if (mRewardAd != null) {
            if (mRewardAd.isReady()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardAd.show(mActivity);
                    }
                });
            } else {
                LogUtil.i("ad is not ready !");
                isReady = false;
                playVideoCallbackOnMainThread(1, "视频未加载完成，请稍后重试");
                loadVideoAd();
            }
        } else {
            LogUtil.i("mRewardAd is null ! no cache !");
        }
    }

    @Override
    public void hasLoadedVideo(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // With no listener, the call only logs and starts no load.
        if (listener == null) {
            LogUtil.e("SsjjFNListener is null! Video is ready ? " + isReady);
            return;
        }

        // Reporting 1 also starts a load, so a later poll can report 0.
        listener.onCallback(isReady ? 0 : 1, "", new SsjjFNParams());

        if(!isReady) {
            loadVideoAd();
        }
    }

    private void loadVideoAd() {
        // The checks run in this order: a cached ad stops the load, then an in-flight request
        // does.
        if (isReady) {
            LogUtil.i("Video is ready, cancel load again");
            return;
        }

        if (isLoading) {
            LogUtil.i("Video is loading, cancel load again");
            return;
        }

        LogUtil.i("Start load video ad");
        isLoading = true;
        loadRewardVideoAd();
    }

    /**
     * Does nothing until showVideoAD has set a listener; the callback always runs on the UI
     * thread.
     */
    private void playVideoCallbackOnMainThread(int code, String msg) {
        if (this.videoListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    @Override
    public void showInterstitialAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Shows the ad from the previous load, if there is one, and then requests the next ad. The
        // show is queued on the UI thread, while the new load is requested at once from the
        // calling thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInsertAd != null) {
                    mInsertAd.show(mActivity);
                }
            }
        });
        // A new loader is created for each call and shares mInsertLoaderListener.
        TorchAdSpace space = new TorchAdSpace(FNToolConfig.insertId);
        TorchAd.getInterstitialAdLoader(mActivity, space, mInsertLoaderListener).loadAds();

    }
}
