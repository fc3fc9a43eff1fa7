/*
 * Describes one entry of the life service grid with an index, a name, an image and a URL, all set
 * and read through plain accessors with no checks; an unset Idx reads 0.
 */
package com.raltetix.news.qhqss.bean.mine;

/**
 * One classify of the life service grid.
 */
public class LifeClassify {
    private int Idx;
    private String Name;
    private String Image;
    private String Url;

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

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
