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


public class TTSplashAd extends LoadedAd {
    static final int INTERACTION_BROWSER = 2;
    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(View splashView, Integer price) {
        super(price);
        this.splashView = splashView;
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
