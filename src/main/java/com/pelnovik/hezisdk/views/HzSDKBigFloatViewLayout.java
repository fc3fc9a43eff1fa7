/*
 * Builds a full-screen overlay from one picture and a "关闭" text button on a dimmed background.
 * setData must run first to add both views; show then hands this frame to WindowViewHelper as a
 * full-screen view. Both taps go through FloatViewManager: the close button only dismisses, and
 * the picture dismisses and then opens the bannerIcon.action page.
 */
package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import unnamed.BannerIcon;
import unnamed.DeviceUtil;
import unnamed.FloatViewManager;
import unnamed.WindowViewHelper;

/**
 * Full-screen activity picture over a dimmed screen, with a close button; a tap on the picture
 * opens the activity's page.
 */
public class HzSDKBigFloatViewLayout extends FrameLayout {
    /**
     * Created together with the layout; show uses it to put this frame on screen.
     */
    public WindowViewHelper windowHelper;

    public HzSDKBigFloatViewLayout(Context context) {
        super(context);
        windowHelper = WindowViewHelper.create(context);
        // Black with alpha 0x99 (153 of 255, about 60 % opaque), so the screen below shows through
        // dimmed.
        setBackgroundColor(0x99000000);
    }

    /**
     * The picture gets the banner's width and height (dp) when both are set; a null bitmap (a gif)
     * shows the saved gif's first frame.
     */
    public void setData(Bitmap bitmap, final HzSDKListener listener, final BannerIcon bannerIcon) {
        final Context context = getContext();
        ImageView image = new ImageView(context);
        if (bitmap == null) {
            // If the saved gif cannot be decoded either, the image view stays empty.
            bitmap = BitmapFactory.decodeFile(new HzSDKFileUtils(context).getGifFile().getPath());
        }
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        // For example, 300 × 200 dp becomes dp2px(300) × dp2px(200). If either size is 0, the
        // picture is shown at its own size.
        LayoutParams imageParams = bannerIcon.width > 0 && bannerIcon.height > 0
                ? new LayoutParams(DeviceUtil.dp2px(bannerIcon.width), DeviceUtil.dp2px(bannerIcon.height))
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the overlay before opening the page, so the overlay does not stay over
                // it.
                FloatViewManager.getInstance().dismiss();
                FloatViewManager.getInstance().openWebView(context, bannerIcon.action, listener);
            }
        });
        addView(image, imageParams);

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setTextSize(16);
        int pad = DeviceUtil.dp2px(16);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatViewManager.getInstance().dismiss();
            }
        });
        // Top-right corner, padded by 16 dp on every side to give a larger touch area.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        windowHelper.addFullScreenView(getContext(), this, 0, 0);
    }
}
