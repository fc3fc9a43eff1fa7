package com.raltetix.news.qhqss.util;

import android.content.Context;

import com.raltetix.news.config.ApiConfig;

/**
 * Supplies the image cache and photo folders from ApiConfig to ImageLoader2.
 */
public class StyledDialog extends ImageLoader2 {
    public StyledDialog(Context context) {
        super(context, ApiConfig.imageCacheDir, ApiConfig.photoDir);
    }
}
