/*
 * Switches a Window's status-bar text and icon colour between dark and light. It tries two
 * vendor-specific reflection paths first, then the standard light-status-bar flag on API 23 and
 * above. detectDarkModeSupport picks the first path that works, and setDarkStatusBar and
 * clearDarkStatusBar call it first and then apply or undo that path.
 */
package com.raltetix.news.qhqss.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 检测支持状态栏字体颜色修改的类型
     *
     * @param window
     * @return 0 不支持修改 1 MIUI方式修改 2 FlyMe方式修改 3-6.0方式修改
     */
    public static int detectDarkModeSupport(Window window) {

        // Detection works by applying dark icons, so each successful probe leaves dark mode on;
        // below API 19 nothing is changed and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19及以上才支持
            if (setMiuiDarkIcon(window, true)) {
                return 1;
            } else if (setMeizuDarkIcon(window, true)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so any other system UI flags
                // on the decor view are dropped here.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            }
        }
        return 0;
    }

    public static void setDarkStatusBar(Window window){
        int type = detectDarkModeSupport(window);
        if (type == 1) {
            setMiuiDarkIcon(window, true);
        } else if (type == 2) {
            setMeizuDarkIcon(window, true);
        } else if(type==3){
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearDarkStatusBar(Window window){
        // Detection first turns dark icons on, and then the matching branch below turns them off
        // again.
        int type = detectDarkModeSupport(window);
        if (type == 1) {
            setMiuiDarkIcon(window, false);
        } else if (type == 2) {
            setMeizuDarkIcon(window, false);
        } else if(type==3){
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, not only the
            // light-status-bar one.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
    /**
     * FlyMe方式设置状态栏字体及图标颜色
     *
     * @param window    需要设置的窗口
     * @param darkmode  是否把状态栏字体及图标颜色设置为深色
     * @return boolean  成功执行返回true
     */
    public static boolean setMeizuDarkIcon(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // On windows whose LayoutParams lack these hidden fields, this throws an exception
                // that is caught below, and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the dark-icon bit is set or cleared; every other bit in the flag field is
                // kept.
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params are written back so the window picks up the new flag.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * MIUI方式设置状态栏字体及图标颜色
     *
     * @param window    需要设置的窗口
     * @param darkmode  是否把状态栏字体及图标颜色设置为深色
     * @return boolean  成功执行返回true
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                // Class.forName throws when this class is absent; the exception is caught below,
                // so the method returns false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // The second argument is the flag in both calls; the first argument is the flag to
                // set dark icons, or 0 to clear them.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }
}
