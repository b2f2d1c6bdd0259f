/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): an express ad's size in dp; a
 * height of -2 adapts to the content.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
