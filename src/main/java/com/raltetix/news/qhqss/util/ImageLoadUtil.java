package com.raltetix.news.qhqss.util;

import android.widget.ImageView;

/**
 * ImageDisplayUtils under the name and method some adapters use.
 */
public class ImageLoadUtil extends ImageDisplayUtils {

    /** @param type 0 plain, 1 circle, 2 and 3 rounded corners, as in ImageDisplayUtils */
    public static void load(Object uri, ImageView imageView, int defaultImageId, int type, boolean saveTraffic) {
        displayImage(uri, imageView, defaultImageId, type, saveTraffic);
    }
}
