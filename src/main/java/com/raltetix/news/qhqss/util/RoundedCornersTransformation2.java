/*
 * Glide BitmapTransformation that redraws a bitmap with rounded corners. The radius is fixed at
 * construction by converting dp to pixels with the system display density. transform paints the
 * source through a clamped BitmapShader into a same-sized ARGB_8888 bitmap, taken from Glide's
 * pool when one is available.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class RoundedCornersTransformation2 extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Corner radius in pixels, set per instance by the constructor.
     */
    private float radius;

    public RoundedCornersTransformation2(Context context) {
        // The default radius is 4 dp.
        this(context,4);
    }

    public RoundedCornersTransformation2(Context context, int dp) {
        // Uses the system resource density rather than the passed context. Example: density 3.0
        // and 4 dp give a radius of 12 px.
        radius = (float) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output keeps the input's dimensions.
        return roundBitmap(pool,toTransform);
    }

    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }

        // A pooled bitmap of matching size is reused; createBitmap is the fallback when the pool
        // returns null.
        Bitmap newBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == newBitmap) {
            newBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        // Only the rounded rectangle is painted, so the corners outside it stay transparent in the
        // ARGB_8888 output.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return newBitmap;
    }


    public String getId() {
        // Combines the class name with the rounded radius, so a 12 px radius yields the class name
        // followed by 12.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest mdigest) {

    }

}
