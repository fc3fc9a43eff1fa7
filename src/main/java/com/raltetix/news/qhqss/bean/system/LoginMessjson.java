package com.raltetix.news.qhqss.bean.system;

/**
 * The newspaper group's settings: the creation home reads the promotional graphics, the launcher
 * the signing value, theme colour and the app's update info.
 */
public class LoginMessjson {
    /**
     * Only PromotionalGraphics has a setter, and every value, theme colour and version included,
     * is read as a plain string; nothing here parses or checks them.
     */
    private String PromotionalGraphics;
    private String NewsPaperGroup;
    private String ThemeColor;
    private String AppVersion;
    private String AppUpdateInfo;
    private String AppUrl;

    public String getNewsPaperGroup() {
        return NewsPaperGroup;
    }

    public String getThemeColor() {
        return ThemeColor;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getAppUpdateInfo() {
        return AppUpdateInfo;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getPromotionalGraphics() {
        return PromotionalGraphics;
    }

    public void setPromotionalGraphics(String PromotionalGraphics) {
        this.PromotionalGraphics = PromotionalGraphics;
    }
}
