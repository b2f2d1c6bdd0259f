/*
 * Robolectric tests for SplashRequester and its SplashAdapter against TTAdSdk test hooks: slot
 * settings, showing in an activity or in a caller's container, click, skip and timed close, and
 * every way a load can fail. The request helper starts a load and drains the main looper; load
 * also attaches recording render and event listeners to the delivered adapter.
 */
package com.ak.torch.plcsjsdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ak.torch.Calls;
import com.ak.torch.base.bean.AdSourceInfo;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashRequesterTest {
    private final Calls request = new Calls();
    private final Calls render = new Calls();
    private final Calls events = new Calls();
    private final SplashRequester requester = new SplashRequester();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void request() {
        requester.init(new ReqInfo(new AdSourceInfo("csj-splash-app", "csj-splash-space"), null, 1),
                request.as(AdRequestListener.class));
        requester.request();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SplashAdapter load() {
        request();
        // The adapter arrives as the first argument of onRequestSuccess.
        SplashAdapter ad = (SplashAdapter) request.arg("onRequestSuccess", 0);
        ad.setRenderSplashListener(render.as(RenderSplashAdEventListener.class));
        ad.setEventListener(events.as(TorchCoreEventListener.class));
        return ad;
    }

    @Test
    public void loadsAndShowsInActivity() {
        requester.SetContext(activity);
        requester.setAdOrientation(2);
        SplashAdapter ad = load();
        assertEquals("csj-splash-space", TTAdSdk.getLastSlot().getCodeId());
        assertEquals(2, TTAdSdk.getLastSlot().getOrientation());
        // The load timeout handed to the SDK is asserted to be 2000.
        assertEquals(2000, TTAdSdk.getLastTimeout());
        ad.show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Clicking the first child of the activity's content view counts as an ad click.
        content.getChildAt(0).performClick();
        // Moving the looper clock on by 5 seconds lets the ad close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onAdShowed", "onAdClick", "onAdClose"), render.names);
        assertEquals(Arrays.asList("onAdSourceAdShow", "onAdClick", "onAdClose"), events.names);
        // Both listeners get the content view the ad was shown in, render as the first argument
        // and events as the second.
        assertSame(content, render.arg("onAdClick", 0));
        assertSame(content, events.arg("onAdClick", 1));
    }

    @Test
    public void skipInOwnContainerCloses() {
        requester.SetContext(activity);
        SplashAdapter ad = load();
        // Without setAdOrientation the slot orientation is 1.
        assertEquals(1, TTAdSdk.getLastSlot().getOrientation());
        FrameLayout container = new FrameLayout(activity);
        ad.show(container);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdClose"), render.names);
        assertEquals(Arrays.asList("onAdClose"), events.names);
    }

    @Test
    public void failsWithoutContextAdViewOrInTime() {
        // Each request adds one failure: with no context the code is 11090000, then the SDK error
        // 40001, then a load with no ad view gives 9.
        request();
        requester.SetContext(activity);
        TTAdSdk.setNextError(40001, "no fill");
        request();
        TTAdSdk.setNextWithoutView();
        request();
        // Called directly, a null ad also gives 9 and a timeout gives 11090000.
        requester.onSplashAdLoad(null);
        requester.onTimeout();
        assertEquals(Arrays.asList(11090000, 40001, 9, 9, 11090000), request.firsts());
    }
}
