package com.raltetix.news.qhqss.util;

import android.content.Context;

import com.raltetix.news.config.ApiConfig;

/**
 * Supplies the current user id and token from ApiConfig to ImageLoader2.
 */
public class StyledDialog extends ImageLoader2 {
    public StyledDialog(Context context) {
        super(context, ApiConfig.userId, ApiConfig.currentToken);
    }
}
