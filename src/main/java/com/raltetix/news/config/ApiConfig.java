package com.raltetix.news.config;

import android.os.Environment;

/**
 * Local folders of the app on external storage.
 */
public class ApiConfig {
    /**
     * Every folder lies under this root. imageCacheDir copies cachePath's first value, so pointing
     * cachePath elsewhere later leaves imageCacheDir as it was.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/AheadNews";
    /** Image cache, sized by CacheUtil: Glide's disk cache once the app has started. */
    public static String cachePath = ROOT + "/cache";
    /** Cache folder of ImageLoader2 (StyledDialog): the image cache folder under ROOT, which it keeps after the start points cachePath at Glide's. */
    public static String imageCacheDir = cachePath;
    /** Folder of the photos taken with the camera (PhotoPicker). */
    public static String photoDir = ROOT + "/photo";
    /** Folder of the downloaded files (FileOpener). */
    public static String downloadDir = ROOT + "/download";
}
