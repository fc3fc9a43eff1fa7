/*
 * Offers camera capture or a gallery pick from a bottom dialog, starts the chosen activity for
 * result on the given Activity, and turns the returned result into a local file path. The host
 * activity must pass its onActivityResult arguments to getImagePathFromResult on the same
 * instance, since a camera result is read from the imageFile set by launchCamera rather than from
 * the returned intent. The camera starts only after PermissionHelper reports the camera permission
 * granted.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raltetix.news.config.ApiConfig;
import com.raltetix.news.config.R;

import java.io.File;
import java.util.UUID;

public class PhotoPicker {
    /**
     * Passed to PermissionHelper as the request code for the camera permission.
     */
    public static final int DEFAULT_SOURCE = 0;

    /**
     * Request codes matched in getImagePathFromResult: pickRequestCode for gallery results,
     * captureRequestCode for camera results.
     */
    private final int pickRequestCode = 123;
    private final int captureRequestCode = 321;

    private Activity activity;
    private Dialog dialog;

    private Uri imageUri;
    private File imageFile;
    private static final String IMAGE_FILE_NAME = "Image.jpg";

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {

        View v_dialog_contentView = activity.getLayoutInflater().inflate(R.layout.photo_choose_popdialog, null);
        dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(v_dialog_contentView, new android.view.ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // With x at 0, y at the full display height and full width, the window is pushed to the
        // bottom edge of the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // first_btn opens the camera after the permission check; twice_btn further down opens the
        // gallery picker.
        Button btn_choosePic = (Button) dialog.findViewById(R.id.first_btn);

        btn_choosePic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PermissionHelper.requestPermissions(activity, DEFAULT_SOURCE, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        launchCamera();
                    }
                }, PermissionHelper.cameraPermission);
                // The dialog closes at once, before the permission answer arrives.
                dialog.dismiss();
            }

        });

        Button btn_takePhoto = (Button) dialog.findViewById(R.id.twice_btn);

        btn_takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, pickRequestCode);
                dialog.dismiss();
            }
        });
        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }

    public void launchCamera() {
        String path = ApiConfig.photoDir;
        // A millisecond timestamp prefix gives each capture its own file, for example
        // 12345Image.jpg.
        imageFile = new File(path, System.currentTimeMillis() + IMAGE_FILE_NAME);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           CacheUtil.openCamera(activity,imageFile.getAbsolutePath(),captureRequestCode);

        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(imageFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(captureIntent, captureRequestCode);
        }
    }


    public String getImagePathFromResult(int requestCode, int resultCode, Intent data) {

        String imagePath = null;
        if (captureRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            // The camera wrote into imageFile, so the returned intent is not read; the media scan
            // broadcast adds the photo to the device's media store.
            imagePath = imageFile.getPath();

            Uri fileUri = Uri.fromFile(imageFile);//获取File的Uri
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
            activity.sendBroadcast(mediaScanIntent);
        }

        if (pickRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            Uri curUri = data.getData();
            String uuid = UUID.randomUUID().toString();

            // A file URI gives its path directly; a content URI is looked up for its DATA column.
            // Any other scheme, an empty cursor, a non-OK result or an unknown request code leaves
            // the result null.
            if ("file".equals(curUri.getScheme())) {
                String path = curUri.getPath();
                imagePath = path;
            } else if ("content".equals(curUri.getScheme())) {
                ContentResolver cr = activity.getContentResolver() ;
                Cursor cursor = null;
                cursor = cr.query(curUri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    imagePath = path;
                }
            }
        }
        return imagePath;

    }

}
