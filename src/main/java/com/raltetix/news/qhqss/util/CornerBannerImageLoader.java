/*
 * Adapts the banner library's ImageLoader so each banner slide is loaded through ImageDisplayUtils
 * with default_image as the placeholder. displayImage casts the given View to ImageView, so any
 * other view type throws ClassCastException.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.config.R;
import com.youth.banner.loader.ImageLoader;

public class CornerBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // Identical to DefaultBannerImageLoader except that 3 is passed here as the fourth
        // argument instead of 0.
        ImageDisplayUtils.displayImage(path, imageView, R.mipmap.default_image, 3, true);
    }


}
