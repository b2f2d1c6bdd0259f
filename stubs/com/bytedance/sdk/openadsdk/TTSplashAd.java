/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): a loaded splash ad and its view.
 * The view reports its show when attached to a window and its time-over 5 s later; a tap on it is a
 * click, a tap on its skip child (child 0) a skip. It keeps its download listener; downloadApp is a
 * caller's tap on a download-type ad's download button.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TTSplashAd {
    static final int INTERACTION_BROWSER = 2;
    private final View splashView;
    private final Integer price;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(View splashView, Integer price) {
        this.splashView = splashView;
        this.price = price;
        if (splashView instanceof SplashView) {
            ((SplashView) splashView).ad = this;
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Downloads the ad's app (here: a copy of the APK at apkPath), as a tap on its download button does. */
    public void downloadApp(String apkPath) {
        AppDownload.run(downloadListener, new File(apkPath));
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        if (price != null) {
            info.put("price", price);
        }
        return info;
    }

    static final class SplashView extends FrameLayout {
        TTSplashAd ad;
        private boolean ended;
        private final Runnable timeOver = () -> end(false);

        SplashView(Context context) {
            super(context);
            setBackgroundColor(Color.DKGRAY);
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setOnClickListener(v -> end(true));
            addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(v -> {
                if (ad.listener != null) {
                    ad.listener.onAdClicked(this, INTERACTION_BROWSER);
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (ad.listener != null) {
                ad.listener.onAdShow(this, INTERACTION_BROWSER);
            }
            postDelayed(timeOver, 5000);
        }

        private void end(boolean skipped) {
            removeCallbacks(timeOver);
            if (ended || ad.listener == null) {
                return;
            }
            ended = true;
            if (skipped) {
                ad.listener.onAdSkip();
            } else {
                ad.listener.onAdTimeOver();
            }
        }
    }
}
