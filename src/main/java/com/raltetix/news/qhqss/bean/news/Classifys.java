/*
 * Caches one shortcut entry of a classify menu with its index, name, link, image and menu type.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A shop or discovery classify shortcut, cached by DataType.
 */
@DatabaseTable(tableName = "Classifys")
public class Classifys {
    /**
     * TableId is the database's own key, separate from Idx, so saving the same Idx again adds a
     * new row rather than replacing the old one.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    @DatabaseField
    private int Idx;
    @DatabaseField
    private String Name;
    @DatabaseField
    private String Url;
    @DatabaseField
    private String Image;
    /**
     * MenuTypeInClassify is a plain int, and an entry where it was never set holds 0.
     */
    @DatabaseField
    private int MenuTypeInClassify;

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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public int getMenuTypeInClassify() {
        return MenuTypeInClassify;
    }

    public void setMenuTypeInClassify(int MenuTypeInClassify) {
        this.MenuTypeInClassify = MenuTypeInClassify;
    }
}
