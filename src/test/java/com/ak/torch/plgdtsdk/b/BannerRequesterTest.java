/*
 * Robolectric tests for BannerRequester and its BannerAdapter against UnifiedBannerView with its
 * test hooks: settings reaching the view, events relayed through the event and special-function
 * listeners, refresh, close, failure codes and cancel. The request helper starts a load and drains
 * the main looper, and every test records calls through Calls proxies.
 */
package com.ak.torch.plgdtsdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ak.torch.Calls;
import com.ak.torch.base.bean.AdSourceInfo;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreSpecialFunListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerRequesterTest {
    private final Calls request = new Calls();
    private final Calls events = new Calls();
    private final Calls special = new Calls();
    private final BannerRequester requester = new BannerRequester();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void request() {
        requester.init(new ReqInfo(new AdSourceInfo("gdt-app", "gdt-banner-space"), null, 1),
                request.as(AdRequestListener.class));
        requester.request();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsBannerAndRelaysItsEvents() {
        requester.setActivity(activity);
        // Width, refresh interval and position id are read back from the view to show that they
        // reach the SDK.
        requester.setAdWith(640);
        requester.setRefreshTime(30);
        request();
        BannerAdapter ad = (BannerAdapter) request.arg("onRequestSuccess", 0);
        UnifiedBannerView view = (UnifiedBannerView) ad.getView();
        assertEquals("gdt-banner-space", view.getPosId());
        assertEquals(30, view.getRefresh());
        assertEquals(640, view.getLayoutParams().width);
        ad.setEventListener(events.as(TorchCoreEventListener.class));
        ad.setTorchCoreSpecialFunListener(special.as(TorchCoreSpecialFunListener.class));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // A click reports onAdClick to the event listener, with the view as the second argument,
        // and onLeaveApp to the special listener.
        view.performClick();
        // After the 30-second refresh interval a new ad arrives as onAdReceive on the special
        // listener, not as another request success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The view's first child closes the banner: onAdClose is reported and the view leaves its
        // parent.
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdSourceAdShow", "onAdClick", "onAdClose"), events.names);
        assertSame(view, events.arg("onAdClick", 1));
        assertEquals(Arrays.asList("onLeaveApp", "onAdReceive"), special.names);
        assertNull(view.getParent());
        assertEquals(1, request.names.size());
    }

    @Test
    public void failsOnceWithoutActivityOrAd() {
        // Without an activity the request fails with 51000000; with one, the SDK error 5004 is
        // passed on.
        request();
        requester.setActivity(activity);
        UnifiedBannerView.setNextError(5004, "no ad");
        request();
        // A late onNoAD and onADReceive after the failure add nothing, so each request fails only
        // once.
        requester.onNoAD(new AdError(5005, "again"));
        requester.onADReceive();
        assertEquals(Arrays.asList("onRequestFailed", "onRequestFailed"), request.names);
        assertEquals(Arrays.asList(51000000, 5004), request.firsts());
    }

    @Test
    public void cancelDestroysTheView() {
        // Cancelling before any request does not throw.
        requester.cancel();
        requester.setActivity(activity);
        requester.setRefreshTime(30);
        request();
        BannerAdapter ad = (BannerAdapter) request.arg("onRequestSuccess", 0);
        ad.setTorchCoreSpecialFunListener(special.as(TorchCoreSpecialFunListener.class));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad.getView());
        // Cancel removes the view and stops the refresh, so 60 seconds later nothing has been
        // received.
        requester.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(ad.getView().getParent());
        assertEquals(0, special.names.size());
    }
}
