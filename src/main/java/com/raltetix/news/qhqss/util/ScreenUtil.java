package com.raltetix.news.qhqss.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 屏幕尺寸
 */

public class ScreenUtil {

    /**
     * displaySize is one shared Point that is returned directly, so a caller that modifies it
     * changes the value every later caller sees.
     */
    private static final Point displaySize = new Point();
    /**
     * 0 means not measured yet. Once set, the value stays cached for the whole process, even after
     * rotation.
     */
    private static int screenWidth = 0;

    private static int screenHeight = 0;
    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Activity context)
    {
        if (screenWidth == 0)
            initScreenSize(context);
        return screenWidth;
    }
    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Activity context)
    {
        if (screenHeight == 0)
            initScreenSize(context);
        return screenHeight;
    }

    private static void initScreenSize(Activity context)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /** 获得屏幕宽高 */
    public static Point getDisplaySize(Activity activity) {
        // 这里要注意每次都要判断传入的activity即上下文环境是否为空
        if (activity != null) {
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    // 第一次调用此函数时x，y都是0但是因为这里是先获得宽度然后再获得高度，你这里就会出现获得的宽度有值而高度为0的尴尬。
                    if (widthPixels * heightPixels > 0 && (widthPixels > displaySize.x || heightPixels > displaySize.y))
                        displaySize.set(widthPixels, heightPixels);
                }
            }
        }
        return displaySize;
    }

    public static int getNavigationBarHeight(Activity activity){
        Resources resources = activity.getResources();
        // When the platform has no such dimen the id is 0, and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId=resources.getIdentifier("navigation_bar_height","dimen","android");
        int height =resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 获取状态栏的高度，失败时返回-1
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setStatusBarColor(Activity activity,View view,String colorStr){
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);//设置状态栏一体化
            tintManager.setTintColor(Color.parseColor(colorStr));
            view.setPadding(0, ScreenUtil.getStatusBarHeight(activity), 0, 0);
        }
    }
}
