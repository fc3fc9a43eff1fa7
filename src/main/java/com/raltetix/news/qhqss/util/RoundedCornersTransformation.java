/*
 * Glide bitmap transformation that center-crops the source to the aspect ratio of the requested
 * output size and paints it with rounded corners through a BitmapShader, optionally squaring
 * chosen corners again. The crop keeps the source's resolution rather than scaling to the output
 * size, and the radius, converted from dp once in the constructor, is scaled per image by crop
 * height over output height. The output bitmap is taken from Glide's pool and returned wrapped so
 * it can go back there.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements com.bumptech.glide.load.Transformation<Bitmap> {
    /**
     * Corners that are drawn square instead of rounded.
     */
    private boolean topLeftSquare;
    private boolean topRightSquare;
    private boolean bottomLeftSquare;
    private boolean bottomRightSquare;


    /**
     * The flags default to false, so every corner is rounded until this is called; a true flag
     * paints a radius-sized square over that corner after the rounded rectangle.
     */
    public void setSquareCorners(boolean topLeftSquare,boolean topRightSquare,boolean bottomLeftSquare,boolean bottomRightSquare) {
        this.topLeftSquare = topLeftSquare;
        this.topRightSquare = topRightSquare;
        this.bottomLeftSquare = bottomLeftSquare;
        this.bottomRightSquare = bottomRightSquare;
    }

    private float radius;
    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public RoundedCornersTransformation(Context context, float radius){
        this.bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        // Converted once: 12 dp at density 3.0 gives (int)(36 + 0.5) = 36 px.
        this.radius = dpToPx(context,radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @NonNull
    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> transform(@NonNull Context context, @NonNull com.bumptech.glide.load.engine.Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int targetWidth,targetHeight;
        // Wide output keeps the full source width first: a source of 800 by 600 for output of 400
        // by 200 gives a crop of 800 by 400. If the height would exceed the source, as for an 800
        // by 300 source, height becomes 300 and width 300 * 2 = 600.
        if(outWidth > outHeight) {
            targetWidth = bitmap.getWidth();
            targetHeight = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            if(targetHeight > bitmap.getHeight()) {
                targetHeight = bitmap.getHeight();
                targetWidth = (int) (bitmap.getHeight() * ((float) outWidth / outHeight));
            }
        }
        else if(outWidth < outHeight) {
            // Tall output mirrors the wide case, keeping the full source height first and falling
            // back to the full width.
            targetHeight = bitmap.getHeight();
            targetWidth = (int)(bitmap.getHeight() * ((float) outWidth / outHeight));
            if(targetWidth > bitmap.getWidth()) {
                targetWidth = bitmap.getWidth();
                targetHeight = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            }
        }
        else {
            // Square output uses the shorter source side for both sides, so the crop stays inside
            // the source.
            targetWidth = targetHeight = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }

        // Scales a local copy of the radius for this image only. A 1000-high crop for 500-high
        // output doubles it.
        float radius = this.radius* ((float)targetHeight/(float)outHeight);
        Bitmap output = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half of the excess on each axis centres the crop: a 1000-wide source with an 800-wide
        // crop gives dx 100, so the shader is shifted left by 100.
        int dx = (bitmap.getWidth() - targetWidth) / 2;
        int dy = (bitmap.getHeight() - targetHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if(topLeftSquare) {
            // Square corners reuse the shader paint, so they fill with the same image pixels.
            canvas.drawRect(0,0,radius,radius,paint);
        }
        if(topRightSquare) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if(bottomLeftSquare) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if(bottomRightSquare) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(output, bitmapPool);
    }

    public String getId() {
        return getClass().getName();
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 12 dp at density
     * 2.625 gives 31.5 + 0.5 = 32.
     */
    public static int dpToPx(Context context, float dpValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }
}
