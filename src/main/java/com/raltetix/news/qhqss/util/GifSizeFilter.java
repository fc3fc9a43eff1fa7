package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.Point;

import com.raltetix.news.config.R;
import com.zhihu.matisse.internal.c.d;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects GIFs that are under the size limits or over the byte limit; all other media types are
 * not checked.
 */
public class GifSizeFilter extends com.zhihu.matisse.b.a_2 {

    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    public GifSizeFilter(int maxWidth, int maxHeight, int maxSize) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<com.zhihu.matisse.c_2> a() {
        return new HashSet<com.zhihu.matisse.c_2>() {{
            add(com.zhihu.matisse.c_2.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.b_2 a(Context context, Item item) {
        if (!b(context, item)) {
            // Null means no error, so items this filter does not cover pass.
            return null;
        }
        Point size = d.b(context.getContentResolver(), item.a());
        // Images narrower or shorter than the limits fail, so maxWidth and maxHeight act as
        // minimums here.
        if (size.x < maxWidth || size.y < maxHeight || item.f > maxSize) {
            return new com.zhihu.matisse.internal.entity.b_2(1,
                    context.getString(R.string.error_gif, maxWidth, String.valueOf(d.a(maxSize))));
        }
        return null;
    }
}
