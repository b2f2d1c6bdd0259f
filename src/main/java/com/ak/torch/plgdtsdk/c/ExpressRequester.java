/*
 * Runs one express ad request against the com.qq.e native express SDK and acts as its listener.
 * request() chains ExpressAdSourceInitializer and then ExpressLoader, which reads the reqInfo and
 * adSize stored by onInit and setExpressAdSize. onADLoaded wraps every returned view in an
 * ExpressAdapter indexed by its list position and reports the whole list at once. Later per-view
 * callbacks are routed to the matching adapter through findAdapter. Failures, including an empty
 * load, go to the listener through onNoAD.
 */
package com.ak.torch.plgdtsdk.c;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractExpressAdRequesterServiceImpl;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class ExpressRequester extends AbstractExpressAdRequesterServiceImpl implements NativeExpressAD.NativeExpressADListener {

    ReqInfo reqInfo;
    NativeExpressAD nativeExpressAD;
    /**
     * Must be set through setExpressAdSize before request(), because ExpressLoader dereferences
     * it.
     */
    ExpressAdSize adSize;

    /**
     * Rebuilt on every onADLoaded and searched by findAdapter, so per-view callbacks match only
     * views from the latest load.
     */
    private List<AbstractExpressAdapterImpl> adapters;
    private AdRequestListener<List<AbstractExpressAdapterImpl>> listener;

    @Override
    protected final void onInit(ReqInfo reqInfo, AdRequestListener<List<AbstractExpressAdapterImpl>> listener) {
        this.listener = listener;
        this.reqInfo = reqInfo;
    }

    @Override
    protected final int getAdSourceId() {
        return 6;
    }

    @Override
    public final void setExpressAdSize(ExpressAdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public final void request() {
        Task.callonUIThread(new ExpressAdSourceInitializer(this)).continueWith(new ExpressLoader(this));
    }

    @Override
    public final void onNoAD(final AdError adError) {
        if (listener != null) {
            listener.onRequestFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public final void onADLoaded(List<NativeExpressADView> ads) {
        if (ads == null || ads.isEmpty()) {
            // A null or empty list is reported as a no-ad failure with code 11020006.
            onNoAD(new AdError(11020006, "GDTSdkExpressRequestAdapter req load no ad"));
            return;
        }
        adapters = new ArrayList<>();
        ExpressAdapter ad;
        for (int index = 0; index < ads.size(); index++) {
            NativeExpressADView expressView = ads.get(index);
            // The index is the view's position in the SDK list; for example, the third view gets
            // index 2.
            ad = new ExpressAdapter(reqInfo, expressView, index);
            adapters.add(ad);
        }
        if (listener != null) {
            listener.onRequestSuccess(adapters);
        }
    }

    /**
     * Matches by reference identity rather than equals, since each adapter holds the exact view
     * object the SDK returned; returns null when no adapter matches, and callers then ignore the
     * event.
     */
    private ExpressAdapter findAdapter(NativeExpressADView expressView) {
        for (AbstractExpressAdapterImpl adapter : adapters) {
            ExpressAdapter expressAdapter = (ExpressAdapter) adapter;
            if (expressAdapter.getExpressView() == expressView) {
                return expressAdapter;
            }
        }
        return null;
    }

    @Override
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        ExpressAdapter expressAdapter = findAdapter(nativeExpressADView);
        if (expressAdapter != null) {
            expressAdapter.notifyRenderFailed();
        }
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        ExpressAdapter expressAdapter = findAdapter(nativeExpressADView);
        if (expressAdapter != null) {
            expressAdapter.notifyRenderSuccess();
        }
    }

    @Override
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        ExpressAdapter expressAdapter = findAdapter(nativeExpressADView);
        if (expressAdapter != null) {
            expressAdapter.notifyAdExposure();
        }
    }

    @Override
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        ExpressAdapter expressAdapter = findAdapter(nativeExpressADView);
        if (expressAdapter != null) {
            expressAdapter.notifyAdClick();
        }
    }

    @Override
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        ExpressAdapter expressAdapter = findAdapter(nativeExpressADView);
        if (expressAdapter != null) {
            expressAdapter.notifyAdClose();
        }

    }

    /**
     * Leaving the app is not forwarded for express ads.
     */
    @Override
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }
}
