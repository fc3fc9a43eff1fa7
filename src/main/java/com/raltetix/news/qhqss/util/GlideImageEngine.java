package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Glide-backed image engine for the picker. The first pair of loads uses the same chain for
 * thumbnails and GIF thumbnails.
 */
public class GlideImageEngine implements com.zhihu.matisse.a.a_2 {

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        com.bumptech.glide.d_2.c(context)
                .j()
                .b(uri)
                .a(new com.bumptech.glide.g.g()
                        .b(resize, resize)
                        .c(placeholder)
                        .m())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        com.bumptech.glide.d_2.c(context)
                .j()
                .b(uri)
                .a(new com.bumptech.glide.g.g()
                        .b(resize, resize)
                        .c(placeholder)
                        .m())
                .a(imageView);
    }

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri mediaUri) {
        // Full-size loads keep the exact requested size and run at HIGH priority; the second
        // loader differs only by .k() in place of default decoding.
        com.bumptech.glide.d_2.c(context)
                .b(mediaUri)
                .a(new com.bumptech.glide.g.g()
                        .b(resizeX, resizeY)
                        .b(com.bumptech.glide.j.HIGH)
                        .o())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri mediaUri) {
        com.bumptech.glide.d_2.c(context)
                .k()
                .b(mediaUri)
                .a(new com.bumptech.glide.g.g()
                        .b(resizeX, resizeY)
                        .b(com.bumptech.glide.j.HIGH)
                        .o())
                .a(imageView);
    }

    @Override
    public boolean a() {
        return true;
    }
}
