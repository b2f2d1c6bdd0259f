/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): one express ad's view. render()
 * reports success at once; attached to a window it reports its exposure; a tap is a click that
 * opens the landing page (leaving the app); a tap on its close child (child 0) closes it.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final String posId;
    private final String ecpmLevel;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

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

    public void render() {
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
