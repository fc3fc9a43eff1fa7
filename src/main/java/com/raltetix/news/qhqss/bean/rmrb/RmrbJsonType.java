/*
 * Holds a share request's title, item id, image, URI and share type, all as strings, so even
 * values that look numeric, such as the item id, are never parsed here. Each getter returns
 * exactly what its setter stored.
 */
package com.raltetix.news.qhqss.bean.rmrb;

/**
 * The share request the news SDK hands over as JSON.
 */
public class RmrbJsonType {
    private String Title;
    private String Itemid;
    private String Img;
    private String Uri;
    private String ShareType;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getItemid() {
        return Itemid;
    }

    public void setItemid(String Itemid) {
        this.Itemid = Itemid;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getUri() {
        return Uri;
    }

    public void setUri(String Uri) {
        this.Uri = Uri;
    }

    public String getShareType() {
        return ShareType;
    }

    public void setShareType(String ShareType) {
        this.ShareType = ShareType;
    }
}
