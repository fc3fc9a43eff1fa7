/*
 * Checks a set of Android runtime permissions and either asks the system for the missing ones or
 * reports success at once through a callback. When a request is sent, the answer arrives in the
 * activity's permission-result callback under the same request code, not through
 * PermissionCallback.
 */
package com.raltetix.news.qhqss.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Permission Check
 */
public class PermissionHelper {
    /**写存储卡权限*/
    public static String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**读手机状态权限*/
    public static String readPhoneStatePermission = Manifest.permission.READ_PHONE_STATE;
    /** 读粗略地理位置权限 */
    public static String coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**读取摄像头权限*/
    public static String cameraPermission = Manifest.permission.CAMERA;
    /**读取麦克风权限*/
    public static String recordAudioPermission = Manifest.permission.RECORD_AUDIO;
    /** 读精确地理位置权限 */
     public static String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**拨打电话权限*/
    public static String callPhonePermission = Manifest.permission.CALL_PHONE;
    /**
     * 请求权限；若已全部授权则直接回调
     */
    public static void requestPermissions(Activity context, int requestCode, PermissionCallback callback,String...params)
    {
        // One flag per requested permission; with no permissions passed the array is empty and the
        // all-granted result below stays true.
        boolean[] checkResult = new boolean[params.length];
        for(int i=0; i<params.length; i++)
        {
            checkResult[i] = ContextCompat.checkSelfPermission(context, params[i]) == PackageManager.PERMISSION_GRANTED;
        }
        // Becomes false at the first permission not granted, so a single missing one is enough to
        // trigger the request.
        boolean checkPermissionResult = true;
        for(boolean r : checkResult)
        {
            if( !r)
            {
                checkPermissionResult = false;
                break;
            }
        }

        // The system dialog is used only on API 23 and above with something missing; below API 23,
        // or when all are granted, control falls through to the callback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionResult)
        {
            ActivityCompat.requestPermissions(context, params, requestCode);
        }
        else
        {
            // The callback may be null, in which case the already-granted path does nothing.
            if(callback != null)
            {
                callback.onGranted();
            }
        }
    }




    /**
     * Invoked only from the immediate path of requestPermissions.
     */
    public interface PermissionCallback
    {
        void onGranted();
    }
}
