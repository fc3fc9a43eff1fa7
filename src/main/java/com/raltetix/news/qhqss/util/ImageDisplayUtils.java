/*
 * Loads images into an ImageView through Glide, choosing placeholder, cache policy and shape from
 * the caller's flags and an int type code, and clears Glide's disk and memory caches. Both
 * displayImage overloads build one RequestOptions, add a transform for types 1 to 3, apply it to
 * the application's request builder and start the load into the view. The static application field
 * is refreshed by each displayImage call and read by the transformation getters and the shape
 * transforms. Cache clearing picks its thread from the caller's looper, since Glide ties each kind
 * of clear to a thread.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.raltetix.news.config.AheadNews2Application;

public class ImageDisplayUtils {
    /**
     * Shared by every method here; it is null until displayImage first runs, since only
     * displayImage assigns it.
     */
    private static AheadNews2Application application;
    /**
     * Built lazily by getRequestManager from the first context passed and then kept for the life
     * of the process.
     */
    private static com.bumptech.glide.RequestManager requestManager;

    public static com.bumptech.glide.RequestManager getRequestManager(AheadNews2Application context) {
        // Later calls return the stored manager and ignore their argument.
        if (requestManager == null) {
            requestManager = com.bumptech.glide.Glide.with(context);
        }
        return requestManager;
    }

    public static void displayImage(Object uri, ImageView imageView, int defaultImageId, int type, boolean saveTraffic, boolean saveMem) {
        // Refreshed on every display call, so getGrayscaleTransformation and getCustomTransformation see
        // the application only after one image has been shown.
        application= AheadNews2Application.getInstance();
        // Loads through the application's glideManager field, not through the cached
        // requestManager.
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = application.glideManager.load(uri);

        // PREFER_RGB_565 decodes at two bytes per pixel instead of the four of ARGB_8888, halving
        // memory for opaque images.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        // Zero means no placeholder; any other resource id is shown both while loading and when
        // the load fails.
        if (defaultImageId != 0) {
            options.placeholder(defaultImageId).error(defaultImageId);
        }
        // With saveMem set, neither the disk cache nor the memory cache is used.
        if (saveMem) {
            options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);
        }
        if (!saveTraffic) {

            // The type selects the shape: 0 plain, 1 circle, 2 and 3 rounded corners. Any other
            // value starts no request, so the view keeps whatever it already shows.
            if (type == 0) {
                requestBuilder.apply(options).into(imageView);
            } else if (type == 1) {
                options.transform(new CircleCropTransformation(application));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 2) {
                // Type 2 converts 12 dp to pixels through DensityUtil before handing the radius
                // over.
                options.transform(new RoundedCornersTransformation2(application, DensityUtil.dpToPx(application, 12)));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 3) {
                // Type 3 passes a raw 12 because this class's constructor converts dp itself; at
                // density 2.0 that gives (int)(12 * 2 + 0.5) = 24 px.
                RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(application, 12);
                // All four flags false keeps every corner rounded.
                mRoundedCornersTransformation.setSquareCorners(false, false, false, false);
                options.transform(mRoundedCornersTransformation);
                requestBuilder.apply(options).into(imageView);
            }
        } else {
            getGrayscaleTransformation();
            getCustomTransformation(Color.parseColor("#88f92a2a"));


            if (type == 0) {
                // An exception thrown while building or starting the type 0 request is printed and
                // not rethrown, leaving the view as it was.
                try {
                    requestBuilder.apply(options).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type == 1) {
                options.transform(new CircleCropTransformation(application));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 2) {
                options.transform(new RoundedCornersTransformation2(application, DensityUtil.dpToPx(application, 12)));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 3) {
                RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(application, 12);
                mRoundedCornersTransformation.setSquareCorners(false, false, false, false);
                options.transform(mRoundedCornersTransformation);
                requestBuilder.apply(options).into(imageView);
            }


            Log.e("Test", "----->6");
        }

    }

    /**
     * Same flow as the six-argument overload but without the saveMem switch, so Glide's default
     * disk and memory caching applies to each load.
     */
    public static void displayImage(Object uri, ImageView imageView, int defaultImageId, int type, boolean saveTraffic) {
        application= AheadNews2Application.getInstance();
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = application.glideManager.load(uri);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        if (defaultImageId != 0) {
            options.placeholder(defaultImageId).error(defaultImageId);
        }

        if (!saveTraffic) {


            if (type == 0) {
                requestBuilder.apply(options).into(imageView);
            } else if (type == 1) {
                options.transform(new CircleCropTransformation(application));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 2) {
                options.transform(new RoundedCornersTransformation2(application, DensityUtil.dpToPx(application, 12)));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 3) {
                RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(application, 12);
                mRoundedCornersTransformation.setSquareCorners(false, false, false, false);
                options.transform(mRoundedCornersTransformation);
                requestBuilder.apply(options).into(imageView);
            }
        } else {
            getGrayscaleTransformation();
            getCustomTransformation(Color.parseColor("#88f92a2a"));


            if (type == 0) {

                requestBuilder.apply(options).into(imageView);

            } else if (type == 1) {
                options.transform(new CircleCropTransformation(application));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 2) {
                options.transform(new RoundedCornersTransformation2(application, DensityUtil.dpToPx(application, 12)));
                requestBuilder.apply(options).into(imageView);
            } else if (type == 3) {
                RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(application, 12);
                mRoundedCornersTransformation.setSquareCorners(false, false, false, false);
                options.transform(mRoundedCornersTransformation);
                requestBuilder.apply(options).into(imageView);
            }
        }

    }


   /**
    * Builds a new grayscale transform on each call from the static application field, which is
    * null until displayImage has run once.
    */
   public static jp.wasabeef.glide.transformations.GrayscaleTransformation getGrayscaleTransformation(){
       jp.wasabeef.glide.transformations.GrayscaleTransformation options = new jp.wasabeef.glide.transformations.GrayscaleTransformation(application);
       return options;
   }

    /**
     * Builds a new color-filter transform with the given ARGB int, using the same static
     * application field as getGrayscaleTransformation.
     */
    public static jp.wasabeef.glide.transformations.ColorFilterTransformation getCustomTransformation(int color){
        jp.wasabeef.glide.transformations.ColorFilterTransformation mCustomTransformation=new jp.wasabeef.glide.transformations.ColorFilterTransformation(application,color);

        return mCustomTransformation;

    }


    // The disk cache is cleared off the main thread
    public static void clearDiskCache(final Context context) {
        try {
            // Glide refuses to clear the disk cache on the main thread, so a main-thread call
            // starts a separate thread and returns before the clear ends; on any other thread the
            // call blocks until the clear finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        com.bumptech.glide.Glide.get(context).clearDiskCache();
                    }
                }).start();

            } else {
                com.bumptech.glide.Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearMemory(Context context) {
        try {
            // Glide clears memory only on the main thread, so a call from any other thread does
            // nothing here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                com.bumptech.glide.Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
