/*
 * Caches one shop home slide with its index, title, link and image.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A slide of the shop home.
 */
@DatabaseTable(tableName = "MerchantSlider")
public class MerchantSlider {
    /**
     * TableId is the database key, apart from Idx, so saving the slides again adds rows rather
     * than replacing them unless the old rows are removed first.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    /**
     * Idx is 0 when unset, as is every int field here.
     */
    @DatabaseField
    private int Idx;
    @DatabaseField
    private String Title;
    @DatabaseField
    private String Url;
    @DatabaseField
    private String Image;

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int TableId) {
        this.TableId = TableId;
    }

    public int getIdx() {
        return Idx;
    }

    public void setIdx(int Idx) {
        this.Idx = Idx;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }
}
