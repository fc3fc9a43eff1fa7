/*
 * Holds one place's title, city, Ad and Snippet strings, plus two flags, Selected and Loc, as
 * get/set pairs with no checks. Both flags start false. Nothing here keeps Selected unique across
 * places, so code that marks one place as picked must clear the flag on the others itself.
 */
package com.raltetix.news.qhqss.bean.interaction;

/**
 * One place of the place picker.
 */
public class PoiBean {
    private String TitleName;
    private String CityName;
    private String Ad;
    private String Snippet;
    private boolean Selected;
    private boolean Loc;

    public String getTitleName() {
        return TitleName;
    }

    public void setTitleName(String TitleName) {
        this.TitleName = TitleName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getAd() {
        return Ad;
    }

    public void setAd(String Ad) {
        this.Ad = Ad;
    }

    public String getSnippet() {
        return Snippet;
    }

    public void setSnippet(String Snippet) {
        this.Snippet = Snippet;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }

    public boolean isLoc() {
        return Loc;
    }

    public void setLoc(boolean Loc) {
        this.Loc = Loc;
    }
}
