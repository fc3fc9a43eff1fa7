package com.raltetix.news.qhqss.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * File picker for a web page's file input: records a video with the camera (video inputs) or
 * picks an image, and hands the chosen file back to the page's callback; a cancelled pick hands
 * back nothing so the page can ask again.
 */
public class FileChooser {

    public static final int REQUEST_CODE_CHOOSE = 0x1F1;
    /** The request code of the camera permission, as the host's onRequestPermissionsResult reads it. */
    public static final int REQUEST_CODE_PERMISSION = 0;

    private final Activity activity;
    private final boolean video;
    private ValueCallback<Uri> callbackNormal;
    private ValueCallback<Uri[]> callbackLollipop;

    public FileChooser(Activity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    /** Keeps the page's callbacks and opens the camera or the gallery. */
    public void setCallbacks(ValueCallback<Uri> callbackNormal, ValueCallback<Uri[]> callbackLollipop) {
        this.callbackNormal = callbackNormal;
        this.callbackLollipop = callbackLollipop;
        if (video) {
            openCamera();
        } else {
            openGallery();
        }
    }

    public void openCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CODE_CHOOSE);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_CHOOSE);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (callbackNormal != null) {
            callbackNormal.onReceiveValue(uri);
            callbackNormal = null;
        }
        if (callbackLollipop != null) {
            callbackLollipop.onReceiveValue(uri == null ? null : new Uri[]{uri});
            callbackLollipop = null;
        }
    }
}
