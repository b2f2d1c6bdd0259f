/*
 * Robolectric tests for RewardVideoRequester and the RewardVideoAdapter it loads, run against
 * TTAdSdk test hooks such as getLastSlot, setNextPrice and setNextError. The request helper
 * initializes the requester, starts a request and drains the main looper; loads records failures
 * and cache events, and reward records what the ad reports while it plays.
 */
package com.ak.torch.plcsjsdk.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ak.torch.Calls;
import com.ak.torch.base.bean.AdSourceInfo;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoRequesterTest {
    private final Calls loads = new Calls();
    private final Calls reward = new Calls();
    private final RewardVideoRequester requester = new RewardVideoRequester();
    /**
     * Set by the success listener; it stays null when loading fails.
     */
    private RewardVideoAdapter loaded;
    /**
     * Whether the adapter said it was ready at the moment it was delivered.
     */
    private boolean readyOnLoad;

    private RewardVideoAdapter request(String appId) {
        ApplicationHelper.init(RuntimeEnvironment.getApplication());
        requester.init(new ReqInfo(new AdSourceInfo(appId, "csj-reward-space"), null, 1),
                new AdRequestListener<AbstractRewardVideoAdapterImpl>() {
                    public void onRequestSuccess(AbstractRewardVideoAdapterImpl ad) {
                        loaded = (RewardVideoAdapter) ad;
                        readyOnLoad = ad.isReady();
                    }

                    public void onRequestFailed(int code, String msg) {
                        // Failures go through the loads proxy, so their arguments and thread are
                        // recorded next to the cache events.
                        loads.as(AdRequestListener.class).onRequestFailed(code, msg);
                    }
                });
        requester.setRewardCacheListener(loads.as(TorchAdRewardLoaderListener.class));
        requester.request();
        // The ad source is not yet initialized when request returns; init and load finish only
        // once the looper runs.
        assertFalse(requester.isAdSourceInit());
        // Runs the main-looper tasks the request queued, which completes a successful load before
        // the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }

    @Test
    public void loadsCachesAndPlaysOnce() {
        requester.setOrientation(2);
        RewardVideoAdapter ad = request("csj-app-1");
        assertEquals("csj-reward-space", TTAdSdk.getLastSlot().getCodeId());
        assertEquals(2, TTAdSdk.getLastSlot().getOrientation());
        // Delivered before caching finished, the adapter is not ready yet; onAdCached then hands
        // over the same adapter, which is ready from then on.
        assertFalse(readyOnLoad);
        assertSame(ad, loads.arg("onAdCached", 0));
        assertTrue(ad.isReady());
        ad.setRewardAdListener(reward.as(AkRewardListener.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.onAdShow(activity);
        // The second show adds no calls, so an ad plays only once.
        ad.onAdShow(activity);
        assertEquals(Arrays.asList("onAdShowed", "onVideoChanged", "onVideoChanged", "onReward", "onAdClosed"),
                reward.names);
        assertEquals(81, reward.args.get(1)[1]);
        assertEquals(85, reward.args.get(2)[1]);
        // Once played the ad is spent, and with no price set the eCPM is -1.
        assertFalse(ad.isReady());
        assertEquals(-1, ad.getECPM());
        ad.setDownloadListener(reward.as(TorchCoreDownloadListener.class));
        ((TTRewardVideoAd) TTAdSdk.getLastAd()).downloadApp("target/resources.ap_");
        assertSame(ad, reward.arg("onDownloadCompleted", 0));
    }

    @Test
    public void clickAndRewardOnlyWhenVerified() {
        RewardVideoAdapter ad = request("csj-app-2");
        ad.setRewardAdListener(reward.as(AkRewardListener.class));
        ad.onAdVideoBarClick();
        // A reward that fails verification reports nothing, so only the bar click reached the
        // listener.
        ad.onRewardVerify(false, 1, "coin", 0, "");
        assertEquals(Arrays.asList("onAdClick"), reward.names);
    }

    @Test
    public void priceOnlyWhenPositive() {
        TTAdSdk.setNextPrice(1200);
        assertEquals(1200, request("csj-app-3").getECPM());
        TTAdSdk.setNextPrice(0);
        // A second request on the same requester reuses its initialization, as the count of 1
        // shows, and a price of zero again gives -1.
        requester.request();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, loaded.getECPM());
        assertEquals(1, requester.getAdSourceInitCount());
    }

    @Test
    public void initFailureAndSdkErrorReachListenerFromBackground() throws InterruptedException {
        // An empty app id fails initialization, so nothing is delivered and the helper returns
        // null.
        assertEquals(null, request(""));
        // That failure arrives from a background thread, so the test waits for it and then checks
        // that the thread differs from its own.
        loads.await(1);
        assertEquals(Arrays.asList(11090000, "CSJ init failed"), Arrays.asList(loads.args.get(0)));
        assertNotSame(Thread.currentThread(), loads.threads.get(0));

        TTAdSdk.setNextError(40001, "no fill");
        // The SDK's own error code and message are passed on unchanged.
        request("csj-app-4");
        loads.await(2);
        assertEquals(Arrays.asList(40001, "no fill"), Arrays.asList(loads.args.get(1)));
    }
}
