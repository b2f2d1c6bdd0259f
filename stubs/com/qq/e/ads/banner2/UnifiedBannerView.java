/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): a banner view. loadAD answers at
 * once (onADReceive, or onNoAD when a caller set an error before) and, with a refresh time, loads
 * again every that many seconds until destroyed. Attached to a window it reports its exposure; a
 * tap is a click that opens the landing page (leaving the app); a tap on its close child (child 0)
 * closes it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static AdError nextError;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAD;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onADClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        });
    }

    /** The next load fails with this code and message. */
    public static void setNextError(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    public String getPosId() {
        return posId;
    }

    public int getRefresh() {
        return refreshSeconds;
    }

    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    /**
     * Calls back before returning, unlike the GDT SDK, which loads over the network and calls back
     * later.
     */
    public void loadAD() {
        if (destroyed) {
            return;
        }
        AdError error = nextError;
        nextError = null;
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceive();
        }
        if (refreshSeconds > 0) {
            handler.postDelayed(refresh, refreshSeconds * 1000L);
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(refresh);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }
}
