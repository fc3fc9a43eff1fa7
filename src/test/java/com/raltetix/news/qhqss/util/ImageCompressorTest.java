/*
 * Builds PNGs of random pixels, which compress poorly, runs them through
 * ImageCompressor.compressImage and decodes each output to check its width. A large input is
 * expected to shrink in width by the square root of its size over 150 KB, and a small one to keep
 * its width. A missing input is expected to make compressImage return false.
 */
package com.raltetix.news.qhqss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Pictures are compressed before upload: a large one is scaled down to about 150 KB, a small one keeps its size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void largePicturesAreScaledDownSmallOnesKeepTheirSize() throws Exception {
        File large = picture("large.png", 600, 600);
        File small = picture("small.png", 40, 30);
        // Random pixels keep the 600 by 600 PNG above 600 KB, and the scaling expectation below
        // depends on that.
        assertTrue(large.length() > 600 * 1024);
        ImageCompressor compressor = new ImageCompressor();

        // The up subfolder is never created by the test, so the output lands in a directory that
        // compressImage itself makes.
        File out = new File(folder.getRoot(), "up/large.jpg");
        assertTrue(compressor.compressImage(large, out));
        Bitmap scaled = decode(out);
        // Worked example: a 1500 KB input gives sqrt(1500 / 150) = sqrt(10) ≈ 3.16, so the
        // expected width is 600 / 3.16 ≈ 189, give or take one pixel. large.length() / 1024 is
        // integer division, so the kilobytes are rounded down first.
        double factor = Math.sqrt((large.length() / 1024) / 150.0);
        assertEquals((int) (600 / factor), scaled.getWidth(), 1);
        assertTrue(out.length() < large.length());

        File outSmall = new File(folder.getRoot(), "up/small.jpg");
        assertTrue(compressor.compressImage(small, outSmall));
        assertEquals(40, decode(outSmall).getWidth());
        assertFalse(compressor.compressImage(new File(folder.getRoot(), "missing.png"), new File(folder.getRoot(), "x.jpg")));
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same picture, and so the same file size, on every run. OR-ing
        // 0xff000000 makes every pixel fully opaque.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
