/*
 * Calls four ad plug-in requesters the way their host would. Each requester is first configured
 * through its own setters and then run through the shared request helper. The helper gives the
 * requester a ReqInfo and a printing listener, calls request, and idles the main looper so results
 * posted there print before the next requester starts. The requesters run one after another, so
 * the output stays grouped by requester.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ak.torch.base.bean.AdSourceInfo;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.PlSpace;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRequesterServiceImpl;
import com.ak.torch.plcsjsdk.reward.RewardVideoRequester;
import com.ak.torch.plcsjsdk.splash.SplashRequester;
import com.ak.torch.plgdtsdk.b.BannerRequester;
import com.ak.torch.plgdtsdk.c.ExpressRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Does the Torch core's part: gives each plug-in requester its request and listener, requests, prints what loads. */
@RunWith(RobolectricTestRunner.class)
public class TorchExample {

    /**
     * AbstractRequesterServiceImpl is used as a raw type, which makes the init call and the
     * Iterable cast unchecked; the annotation covers both.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void request(AbstractRequesterServiceImpl requester, String space, int adNum) {
        String name = requester.getClass().getSimpleName();
        // Every ReqInfo uses a fixed app id, the given space id, an empty eCPM level map and
        // adNum. init is always called before request.
        requester.init(new ReqInfo(new AdSourceInfo("demo-app", space), new PlSpace(Collections.emptyMap()), adNum),
                new AdRequestListener<Object>() {
                    public void onRequestSuccess(Object ad) {
                        // The success value may be one ad or an Iterable of ads. A single ad is
                        // wrapped with Collections.singleton so one loop prints both cases. Each
                        // element is cast to IBaseAdAdapter, which throws ClassCastException if it
                        // is not one.
                        for (Object one : ad instanceof Iterable ? (Iterable<Object>) ad : Collections.singleton(ad)) {
                            IBaseAdAdapter adapter = (IBaseAdAdapter) one;
                            System.out.println(name + " loaded " + one.getClass().getSimpleName() + " from "
                                    + adapter.getAdSourceName() + ", eCPM " + adapter.getECPM());
                        }
                    }

                    public void onRequestFailed(int code, String msg) {
                        System.out.println(name + " failed: " + code + " " + msg);
                    }
                });
        requester.request();
        // Delivers any result already posted to the main looper by this point, so it prints under
        // this requester.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestEachPlugin() {
        // Done before any requester is created, so they all see the same application context.
        ApplicationHelper.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoRequester reward = new RewardVideoRequester();
        // Each requester gets its own setters before request: orientation for the reward one, the
        // activity for splash and banner, a width of 640 for banner, and a 300 by 0 size for
        // express, which is also the only request for two ads.
        reward.setOrientation(1);
        request(reward, "csj-reward-space", 1);
        SplashRequester splash = new SplashRequester();
        splash.SetContext(activity);
        request(splash, "csj-splash-space", 1);
        BannerRequester banner = new BannerRequester();
        banner.setActivity(activity);
        banner.setAdWith(640);
        request(banner, "gdt-banner-space", 1);
        ExpressRequester express = new ExpressRequester();
        express.setExpressAdSize(new ExpressAdSize(300, 0));
        request(express, "gdt-express-space", 2);
    }
}
