/*
 * Places an activity icon as a child of one of the app's layouts. init must come before show: it
 * keeps the layout, builds the icon and makes a tap open the bannerIcon.action page. show adds the
 * icon at the given position, limited to the height above the tab area. dismiss removes and
 * recycles the icon.
 */
package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import unnamed.BannerIcon;
import unnamed.DeviceUtil;
import unnamed.FloatViewManager;
import unnamed.HzSdkManager;

/**
 * Activity icon placed inside one of the app's layouts instead of a window; a tap opens the
 * activity's page.
 */
public class HzSDKViewFloat {
    public ViewGroup container;
    private final Context context;
    private ImageView icon;
    /**
     * Subtracted from HzSdkManager.screenHeight to give the lowest y the icon may start at; it is
     * 0 unless setTabHeight is called.
     */
    private int tabHeight;

    public HzSDKViewFloat(Context context) {
        this.context = context;
    }

    /** Height kept free at the bottom of the screen (tab bar). */
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void init(ViewGroup layout, final HzSDKListener listener, Bitmap bitmap, final BannerIcon bannerIcon) {
        container = layout;
        icon = new ImageView(context);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(new HzSDKFileUtils(context).getGifFile().getPath());
        }
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatViewManager.getInstance().openWebView(context, bannerIcon.action, listener);
            }
        });
    }

    public void show(PointF position) {
        container.addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setX(position.x);
        // With screenHeight 1920 and tabHeight 150, y is at most 1770. max keeps that limit at 0
        // or above when tabHeight exceeds the screen height.
        icon.setY(Math.min(position.y, Math.max(0, HzSdkManager.screenHeight - tabHeight)));
    }

    public void dismiss() {
        if (container != null) {
            container.removeView(icon);
            DeviceUtil.recycleView(icon);
            // Clearing container makes a second dismiss do nothing.
            container = null;
        }
    }
}
