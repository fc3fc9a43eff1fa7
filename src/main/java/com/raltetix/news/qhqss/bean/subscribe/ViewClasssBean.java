/*
 * Stores a subscribed account as a row through ORMLite annotations. Each annotated field is a
 * column, and Idx is the id column, so two accounts with the same Idx map to one row.
 */
package com.raltetix.news.qhqss.bean.subscribe;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A subscribed account, kept in the ViewClasssBean table.
 */
@DatabaseTable(tableName = "ViewClasssBean")
public class ViewClasssBean {
    /**
     * id = true makes Idx the primary key; changing its type or this flag changes the stored table
     * layout.
     */
    @DatabaseField(id = true)
    private int Idx;
    @DatabaseField
    private String Name;
    @DatabaseField
    private String ImageUrl;
    @DatabaseField
    private String Url;
    @DatabaseField
    private int TypeValue;
    /** The place in the user's order of subscriptions. */
    @DatabaseField
    private int SortIndex;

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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    /**
     * The value is stored as given; nothing here keeps sort indexes unique or gapless across
     * accounts.
     */
    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }
}
