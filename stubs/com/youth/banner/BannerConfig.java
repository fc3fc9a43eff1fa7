// Stand-in for banner's BannerConfig (com.youth.banner, not served): indicator styles and places.
package com.youth.banner;

public final class BannerConfig {
    /** Dots only. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Dots with the page's title over the image (the callers pass 5). */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
