/*
 * A Matisse picker filter that rejects GIF items that are too small or too large. constraintTypes
 * limits the filter to GIF. filter reads the decoded bounds and the byte size, and returns an
 * IncapableCause with a formatted message when any limit is broken, or null when the item passes.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.Point;

import com.raltetix.news.config.R;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends com.zhihu.matisse.filter.Filter {

    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    public GifSizeFilter(int maxWidth, int maxHeight, int maxSize) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<com.zhihu.matisse.MimeType> constraintTypes() {
        // Double-brace initialization builds an anonymous HashSet subclass holding only GIF.
        return new HashSet<com.zhihu.matisse.MimeType>() {{
            add(com.zhihu.matisse.MimeType.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        // Items for which needFiltering is false pass with no cause.
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // maxWidth and maxHeight act as minimums, while maxSize is an upper bound in bytes.
        // Example: with maxWidth 320, a 300-px-wide GIF is rejected.
        if (size.x < maxWidth || size.y < maxHeight || item.size > maxSize) {
            return new com.zhihu.matisse.internal.entity.IncapableCause(1,
                    context.getString(R.string.error_gif, maxWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
