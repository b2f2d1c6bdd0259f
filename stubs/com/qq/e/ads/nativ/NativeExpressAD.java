/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): the express ad loader. loadAD
 * answers at once with the number of views asked for, each of the loader's size and position id,
 * or with onNoAD when a caller set an error before the load. Views carry an eCPM level only when a
 * caller set one before the load.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private static AdError nextError;
    private static String nextEcpmLevel;
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;
    private DownAPPConfirmPolicy policy;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    /** The next load fails with this code and message. */
    public static void setNextError(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    /** The views of the next load report this eCPM level. */
    public static void setNextEcpmLevel(String level) {
        nextEcpmLevel = level;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.policy = policy;
    }

    /**
     * Calls back before returning, unlike the GDT SDK, which loads over the network; here a load
     * always yields exactly count views.
     */
    public void loadAD(int count) {
        AdError error = nextError;
        String level = nextEcpmLevel;
        nextError = null;
        nextEcpmLevel = null;
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            views.add(new NativeExpressADView(context, size, posId, level, listener));
        }
        listener.onADLoaded(views);
    }
}
