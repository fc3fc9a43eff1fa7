/*
 * Static helpers for the app's cache directory, MD5 hex hashing, a network availability check and
 * launching the camera. getCacheSize and clearCache both start from the folder in
 * ApiConfig.cachePath. If that folder does not exist they return 0 or do nothing; otherwise they
 * walk it recursively through getDirSize or deleteDir. The other methods stand alone and keep no
 * state between calls.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltetix.news.config.ApiConfig;

import java.io.File;
import java.security.MessageDigest;

public class CacheUtil {

    /** 获得缓存大小 */
    public static final long getCacheSize() {
        File directory = new File(ApiConfig.cachePath);
        boolean fileExists = directory.exists();
        if (fileExists) {
            // The size is the sum of file lengths in bytes across the whole tree, at any depth.
            // Directory entries add nothing themselves.
            return CacheUtil.getDirSize(directory);
        }
        return 0;
    }

    /** 获得目录大小 */
    private static long getDirSize(File file) {
        long size = 0;
        File[] list = file.listFiles();
        for (File f : list) {
            if (f.isDirectory()) {
                size = size + getDirSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /** 清空图片缓存 */
    public static final void clearCache() {

        File directory = new File(ApiConfig.cachePath);
        boolean fileExists = directory.exists();
        if (fileExists) {
            // Only files are removed, because deleteDir never deletes a directory. The empty
            // folder tree, including the cache root, remains after clearing.
            deleteDir(directory);
        }
    }

    /** 如果目录存在，则删除子文件，子目录 */
    private static final void deleteDir(File file) {

        File[] list = file.listFiles();
        for (File f : list) {
            if (f.isDirectory()) {
                deleteDir(f);
            } else {
                f.delete();
            }
        }
    }

    /** 使用md5对字符串进行编码 */
    public static final String md5(String message) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] btInput = message.getBytes();
            MessageDigest values = MessageDigest
                    .getInstance("MD5");
            values.update(btInput);
            byte[] resultArray = values.digest();
            int resultArraylength = resultArray.length;
            // A 16-byte MD5 digest becomes 32 hex characters, two per byte.
            char str[] = new char[resultArraylength * 2];
            int temp = 0;
            for (int i = 0; i < resultArraylength; i++) {
                byte byteTmp = resultArray[i];
                // The shift sign-extends, so the result is masked back to 0..15. For byte 0xA3
                // (-93) the shift gives -6, masking gives 10 and so 'a', and the low nibble 3
                // gives '3'. The pair is "a3", which is later uppercased to "A3".
                str[temp++] = hexDigits[byteTmp >> 4 & 0xf];
                str[temp++] = hexDigits[byteTmp & 0xf];
            }
            return new String(str).toUpperCase();
        } catch (Exception e) {
            // Any failure, including a null message, yields null instead of an exception, so
            // callers must handle a null result.
            return null;
        }
    }
    public static boolean isNetworkAvailable(Context context) throws java.net.SocketException {    // 如果仅仅是用来判断网络连接  则可以使用 cm.getActiveNetworkInfo().isAvailable();      
        ConnectivityManager cm = (ConnectivityManager) context      
                .getSystemService(Context.CONNECTIVITY_SERVICE);      
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : null;      
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;      
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Returns true only when an active network exists and its info reports it as available.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())      
            return true;      
        else      
            return false;  
    }
    /** 打开照相机 */
    public static void openCamera(Activity parent, String filePath, int requestCode) {
        try {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            values.put(MediaStore.Images.Media.DATA, filePath);

            // Inserting a MediaStore row with the target path yields a content Uri that the camera
            // app can write to. The insert may return null.
            Uri uri = parent.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Without a Uri the intent carries no output location or quality extra.
            if (uri != null) {
                // 指定位置保存图片
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 设置图片质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            // The result comes back to parent's onActivityResult with requestCode. Any exception
            // is only printed, so nothing is launched and the caller gets no signal.
            parent.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
