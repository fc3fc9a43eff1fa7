// Stand-in for Matisse's Filter (com.zhihu.matisse, not served): checks a picked item and names why it can't be taken.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** The media types this filter checks. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item may be picked, else the reason it may not. */
    public abstract IncapableCause filter(Context context, Item item);

    /** True when the item is of one of the types this filter checks. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) return true;
        }
        return false;
    }
}
