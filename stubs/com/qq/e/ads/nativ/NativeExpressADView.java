/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): one express ad's view. render()
 * reports success at once; attached to a window it reports its exposure (once); a tap is a click that
 * opens the landing page (leaving the app); a tap on its close child (child 0) closes it. Once rendered
 * and attached, its video plays as a real one would: init, loading, ready, start, and complete after
 * its 15 s; taken off the window it pauses, put back it starts again; it fails only when a
 * caller's own failVideo breaks it while it plays.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class NativeExpressADView extends FrameLayout {
    /** The length of each ad's video. */
    private static final long VIDEO_MILLIS = 15_000;
    private final ADSize adSize;
    private final String posId;
    private final String ecpmLevel;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Runnable complete = this::completeVideo;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    private boolean videoPrepared;
    private boolean playing;
    private boolean videoEnded;
    private long videoLeftMillis = VIDEO_MILLIS;
    private long playingSince;

    NativeExpressADView(Context context, ADSize adSize, String posId, String ecpmLevel,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.posId = posId;
        this.ecpmLevel = ecpmLevel;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            listener.onADClicked(this);
            listener.onADLeftApplication(this);
        });
    }

    public ADSize getAdSize() {
        return adSize;
    }

    public String getPosId() {
        return posId;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Reports success before returning, where the GDT SDK renders asynchronously; onRenderFail is
     * never called.
     */
    public void render() {
        rendered = true;
        listener.onRenderSuccess(this);
        playVideo();
    }

    /** The playing video fails with this error, as when its stream breaks. */
    public void failVideo(int code, String msg) {
        if (stopVideo()) {
            videoEnded = true;
            mediaListener.onVideoError(this, new AdError(code, msg));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
        playVideo();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stopVideo()) {
            mediaListener.onVideoPause(this);
        }
    }

    private void playVideo() {
        if (!rendered || !isAttachedToWindow() || mediaListener == null || playing || videoEnded) {
            return;
        }
        if (!videoPrepared) {
            videoPrepared = true;
            mediaListener.onVideoInit(this);
            mediaListener.onVideoLoading(this);
            mediaListener.onVideoReady(this, VIDEO_MILLIS);
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        postDelayed(complete, videoLeftMillis);
        mediaListener.onVideoStart(this);
    }

    /** Stops the playing video where it is; false when none plays. */
    private boolean stopVideo() {
        if (!playing) {
            return false;
        }
        playing = false;
        removeCallbacks(complete);
        videoLeftMillis -= SystemClock.uptimeMillis() - playingSince;
        return true;
    }

    private void completeVideo() {
        playing = false;
        videoEnded = true;
        mediaListener.onVideoComplete(this);
    }
}
