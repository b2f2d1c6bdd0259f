/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the size an express ad is
 * asked for, in dp; a height of 0 asks for an adaptive height.
 */
package com.ak.torch.base.bean;

import android.content.res.Resources;

public class ExpressAdSize {
    private final int widthDp;
    private final int heightDp;

    public ExpressAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getHeightPx() {
        return Math.round(heightDp * Resources.getSystem().getDisplayMetrics().density);
    }
}
