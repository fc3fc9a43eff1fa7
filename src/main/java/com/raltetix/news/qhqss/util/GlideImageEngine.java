/*
 * Glide-backed ImageEngine for the Matisse picker. Thumbnails for both stills and GIFs are decoded
 * as square, center-cropped bitmaps with a placeholder. Full images are loaded at the exact
 * requested size with fitCenter, and GIFs are decoded as animated GIF drawables.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class GlideImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Decoding as a bitmap and overriding to resize by resize gives a square grid cell, with
        // centerCrop filling it completely.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // GIF thumbnails also use asBitmap, so the grid shows a static frame instead of animating.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri mediaUri) {
        // Full-size loads keep the exact requested size and run at HIGH priority; the second
        // loader differs only by asGif() in place of default decoding.
        com.bumptech.glide.Glide.with(context)
                .load(mediaUri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri mediaUri) {
        com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(mediaUri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true declares animated GIF support to the picker, which loadGifImage provides
        // through asGif().
        return true;
    }
}
