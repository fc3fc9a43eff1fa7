package com.raltetix.news.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one store of the signed-in user and of the app settings, kept in the "PrefsFile"
 * preferences (the file and keys, e.g. "ThemeColor" and "IsTemp", that other classes also read
 * directly). Every static accessor returns the same store.
 */
public class UserManager {
    /**
     * Created on first use and kept for the process.
     */
    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Each alias returns the one instance, so a write through any of them is seen by all.
     */
    public static UserManager getUser() { return getInstance(); }
    public static UserManager getUserInfo() { return getInstance(); }
    public static UserManager getCurrentUser() { return getInstance(); }
    public static UserManager getSettings() { return getInstance(); }
    public static UserManager getConfig() { return getInstance(); }
    public static UserManager getThemeConfig() { return getInstance(); }
    public static UserManager getAppConfig() { return getInstance(); }
    public static UserManager getParameters() { return getInstance(); }
    public static UserManager getLocation() { return getInstance(); }
    public static UserManager getLocationInfo() { return getInstance(); }
    public static UserManager getDeviceInfo() { return getInstance(); }
    public static UserManager getWeatherSettings() { return getInstance(); }
    public static UserManager getNewsConfig() { return getInstance(); }
    public static UserManager getFontSetting() { return getInstance(); }

    private SharedPreferences prefs() {
        // Read again on every call from the application, which must exist before any accessor is
        // used.
        return AheadNews2Application.getInstance().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private void putString(String key, String value) {
        // apply writes in the background; the new value is readable at once in this process.
        prefs().edit().putString(key, value).apply();
    }

    // ---- signed-in user ----

    /** Stores a login; the second argument (never filled by callers) is not kept. */
    public void setLoginInfo(String userName, String password, long userId, String sessionId, String tel) {
        // Sex, IsTemp and the binding flags are left as they are; clearLoginInfo removes them too.
        prefs().edit().putString("UserName", userName).putLong("UserId", userId)
                .putString("SessionId", sessionId).putString("Tel", tel).apply();
    }

    public void clearLoginInfo() {
        // Only the user's keys go. Theme, font, weather city, read ids and time stamps stay after
        // logout.
        prefs().edit().remove("UserName").remove("UserId").remove("SessionId").remove("Tel")
                .remove("Sex").remove("IsTemp").remove("IsBindQQ").remove("IsBindWeChat")
                .remove("IsBindWeiBo").apply();
    }

    public String getSessionId() { return getString("SessionId", ""); }
    public void setSessionId(String sessionId) { putString("SessionId", sessionId); }
    /**
     * 0 when nobody has signed in.
     */
    public long getUserId() { return prefs().getLong("UserId", 0); }
    public String getUserName() { return getString("UserName", ""); }
    public String getTel() { return getString("Tel", ""); }
    /** true is male. */
    public boolean getSex() { return prefs().getBoolean("Sex", false); }
    public void setSex(boolean sex) { prefs().edit().putBoolean("Sex", sex).apply(); }
    /** Not 0 for a temporary (guest) account. */
    public int getIsTemp() { return prefs().getInt("IsTemp", 0); }
    /**
     * Same key that SplashActivity and others read; removed on logout.
     */
    public void setIsTemp(int isTemp) { prefs().edit().putInt("IsTemp", isTemp).apply(); }
    public void setIsBindQQ(int bound) { prefs().edit().putInt("IsBindQQ", bound).apply(); }
    public void setIsBindWeChat(int bound) { prefs().edit().putInt("IsBindWeChat", bound).apply(); }
    public void setIsBindWeiBo(int bound) { prefs().edit().putInt("IsBindWeiBo", bound).apply(); }

    // ---- settings ----

    public String getThemeColor() { return getString("ThemeColor", "#e76414"); }
    /**
     * false unless set.
     */
    public boolean isLoadPhotoOnlyWifi() { return prefs().getBoolean("LoadPhotoOnlyWifi", false); }
    /** Font zoom level handed to web pages. */
    public int getmFont() { return prefs().getInt("mFont", 1); }

    /** City and province of the device location. */
    public String getCity() { return getString("City", ""); }
    /**
     * Empty string when never stored, as for every string getter here.
     */
    public String getProvince() { return getString("Province", ""); }
    public String getWeatherCity() { return getString("WeatherCity", ""); }
    public void setWeatherCity(String city) { putString("WeatherCity", city); }

    /** Ids of the read news, each followed by a comma. */
    public String getNewsIsreadIds() { return getString("NewsIsreadIds", ""); }
    /** Adds one id to the read news. */
    public void setNewsIsreadIds(String id) { putString("NewsIsreadIds", getNewsIsreadIds() + id + ","); }

    /**
     * Empty until a first value is stored.
     */
    public String getServiceTimeStamp() { return getString("ServiceTimeStamp", ""); }
    public void setServiceTimeStamp(String timeStamp) { putString("ServiceTimeStamp", timeStamp); }
    public String getTaochengTimeStamp() { return getString("TaochengTimeStamp", ""); }
    public void setTaochengTimeStamp(String timeStamp) { putString("TaochengTimeStamp", timeStamp); }
    public String getYtMyFollowZwhTopId() { return getString("YtMyFollowZwhTopId", ""); }
    public void setYtMyFollowZwhTopId(String ids) { putString("YtMyFollowZwhTopId", ids); }
}
