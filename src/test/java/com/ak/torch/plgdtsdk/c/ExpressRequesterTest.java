/*
 * Drives ExpressRequester through Robolectric and checks what reaches its listeners. The request
 * helper initialises the requester with a two-part ad source, a price table and an ad count, runs
 * the request, drains the main looper and returns the adapters passed to onRequestSuccess. The
 * first test follows one loaded view through render, exposure, clicks, detach and reattach, video
 * end and close, and checks that each adapter relays only its own view's events. The second test
 * covers failed loads, a zero ad count, a fixed height, adapter indexes and a price level missing
 * from the table.
 */
package com.ak.torch.plgdtsdk.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ak.torch.Calls;
import com.ak.torch.base.bean.AdSourceInfo;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.PlSpace;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpressRequesterTest {
    /**
     * Records every call made on the listener proxies it hands out. It is shared by every request
     * in a test, so failures from earlier requests stay in its record.
     */
    private final Calls request = new Calls();
    private final ExpressRequester requester = new ExpressRequester();

    /**
     * The cast is unchecked because the recorder hands back the first argument of onRequestSuccess
     * as a plain Object.
     */
    @SuppressWarnings("unchecked")
    private List<AbstractExpressAdapterImpl> request(int adNum, ExpressAdSize size) {
        // Runs on every call, so ApplicationHelper holds the test application before the requester
        // is set up.
        ApplicationHelper.init(RuntimeEnvironment.getApplication());
        requester.init(new ReqInfo(new AdSourceInfo("gdt-app", "gdt-express-space"),
                new PlSpace(Collections.singletonMap("A2", 800)), adNum), request.as(AdRequestListener.class));
        requester.setExpressAdSize(size);
        requester.request();
        // Results are delivered through the main looper, so it is drained before the recorded
        // argument is read. Without this, arg would find no onRequestSuccess call.
        shadowOf(Looper.getMainLooper()).idle();
        return (List<AbstractExpressAdapterImpl>) request.arg("onRequestSuccess", 0);
    }

    @Test
    public void loadsViewsAndRelaysEachViewsEvents() {
        // Makes the next load report level A2, which the price table turns into the 800 asserted
        // below.
        NativeExpressAD.setNextEcpmLevel("A2");
        List<AbstractExpressAdapterImpl> ads = request(2, new ExpressAdSize(300, 0));
        assertEquals(2, ads.size());
        ExpressAdapter first = (ExpressAdapter) ads.get(0);
        ExpressAdapter second = (ExpressAdapter) ads.get(1);
        NativeExpressADView view = second.getExpressView();
        assertEquals("gdt-express-space", view.getPosId());
        // A width of 300 passes through unchanged, while a requested height of 0 is expected to
        // reach the view as -2.
        assertEquals(Arrays.asList(300, -2), Arrays.asList(view.getAdSize().getWidth(), view.getAdSize().getHeight()));
        assertEquals(800, second.getECPM());
        Calls events = new Calls();
        Calls firstEvents = new Calls();
        // Only the second adapter gets render and video listeners. The first adapter's events go
        // to a separate recorder, so any crossover between adapters would show up in either list.
        second.setRenderListener(events.as(TorchCoreRenderListener.class));
        second.setEventListener(events.as(TorchCoreEventListener.class));
        second.setVideoListener(events.as(TorchCoreVideoListener.class));
        first.setEventListener(firstEvents.as(TorchCoreEventListener.class));
        first.setVideoListener(firstEvents.as(TorchCoreVideoListener.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(view, second.render(activity));
        // A render failure reported for this view must reach only its own adapter, as
        // onAdRenderFailed.
        requester.onRenderFail(view);
        content.addView(view);
        view.performClick();
        content.removeView(view);
        // Detaching yields onVideoPaused and reattaching yields onVideoStart again, but no second
        // onAdSourceAdShow. The expected list therefore holds exactly one show event.
        content.addView(view);
        // Fifteen seconds of looper time lets the video play out to onVideoCompleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Clicking the view's first child is expected to close the ad (onAdClose), unlike the
        // click on the view itself, which gives onAdClick.
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdRenderSuccess", "onAdRenderFailed", "onAdSourceAdShow", "onVideoStart",
                "onAdClick", "onVideoPaused", "onVideoStart", "onVideoCompleted", "onAdClose"), events.names);
        // onAdRenderSuccess carries the rendered view as its second argument.
        assertSame(view, events.arg("onAdRenderSuccess", 1));
        content.addView(first.render(activity));
        // A video error with a code and message on the first view reaches only firstEvents, after
        // that view's own show and start events.
        first.getExpressView().failVideo(5013, "stream lost");
        assertEquals(Arrays.asList("onAdSourceAdShow", "onVideoStart", "onVideoError"), firstEvents.names);
    }

    @Test
    public void failsWithoutAdAndSizesCountsAndLevelsFollowTheRequest() throws Exception {
        // Makes the next load fail with 5004, which must be passed to the listener unchanged as
        // the first failure argument.
        NativeExpressAD.setNextError(5004, "no ad");
        request(1, new ExpressAdSize(300, 250));
        // Calling onADLoaded directly with null and then with an empty list must each fail with
        // the same code, 11020006. Together with the 5004 failure that gives three first
        // arguments.
        requester.onADLoaded(null);
        requester.onADLoaded(Collections.emptyList());
        assertEquals(Arrays.asList(5004, 11020006, 11020006), request.firsts());
        NativeExpressAD.setNextEcpmLevel("B1");
        // A count of 0 is asserted to yield three adapters. Level B1 is missing from the price
        // table.
        List<AbstractExpressAdapterImpl> ads = request(0, new ExpressAdSize(300, 250));
        // mIndex is private to the base adapter, so it is read by reflection to check that
        // adapters are numbered 0, 1, 2 in list order.
        Field index = AbstractExpressAdapterImpl.class.getDeclaredField("mIndex");
        index.setAccessible(true);
        assertEquals(3, ads.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, index.getInt(ads.get(i)));
        }
        // A nonzero requested height (250) is kept as is.
        assertEquals(250, ((ExpressAdapter) ads.get(2)).getExpressView().getAdSize().getHeight());
        assertEquals(-1, ads.get(2).getECPM());
    }
}
