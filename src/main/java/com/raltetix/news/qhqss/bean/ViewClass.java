/*
 * Holds one followed service as plain fields: index, name, image url, top flag and type value,
 * each set and read as it is.
 */
package com.raltetix.news.qhqss.bean;

/**
 * A followed service as the service grid shows it.
 */
public class ViewClass {
    private int Idx;
    private String Name;
    private String ImageUrl;
    /**
     * IsTop is an int, not a boolean, so top tests compare its number.
     */
    private int IsTop;
    /**
     * TypeValue is an int and stays 0 until set.
     */
    private int TypeValue;

    public int getIdx() {
        return Idx;
    }

    public void setIdx(int Idx) {
        this.Idx = Idx;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int IsTop) {
        this.IsTop = IsTop;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }
}
