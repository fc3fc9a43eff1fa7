/*
 * Writes real PNG files of chosen pixel sizes under Robolectric's native graphics and runs them
 * through GifSizeFilter, set to a 320-pixel minimum and a 5 MB limit. filter returns null for an
 * item it accepts and an IncapableCause in dialog form for one it refuses. Whether a rule applies
 * depends on the Item's MIME type and byte size.
 */
package com.raltetix.news.qhqss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The picker's GIF rule (GifSizeFilter): a GIF below the least size or above the byte limit can't be picked; others pass. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifSizeFilterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void smallOrHeavyGifsAreRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 5 * 1024 * 1024 bytes is the limit that the refusal message shows as 5.0M.
        GifSizeFilter filter = new GifSizeFilter(320, 320, 5 * 1024 * 1024);
        Uri big = image(400, 400);
        // A width of 100 is under the 320 minimum even though the height of 400 is above it.
        Uri small = image(100, 400);
        assertNull(filter.filter(context, new Item(big, "image/gif", 1024)));
        IncapableCause refused = filter.filter(context, new Item(small, "image/gif", 1024));
        assertEquals(IncapableCause.DIALOG, refused.form);
        assertEquals("动图宽高不能小于320像素，大小不能超过5.0M", refused.message);
        // The 400 by 400 file passes the size check, but 6 MB is over the byte limit, so it is
        // refused as well.
        assertEquals(IncapableCause.DIALOG, filter.filter(context, new Item(big, "image/gif", 6 * 1024 * 1024)).form);
        // The same undersized file passes when its MIME type is not image/gif.
        assertNull(filter.filter(context, new Item(small, "image/jpeg", 1024)));
    }

    /**
     * Writes a blank bitmap of the given size into the temporary folder and returns a file Uri, so
     * the filter has real bounds to read.
     */
    private Uri image(int width, int height) throws Exception {
        File file = folder.newFile(width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
