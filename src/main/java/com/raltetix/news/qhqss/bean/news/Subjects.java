/*
 * Maps the Subjects table for ORMLite. Each row stores a subject's Idx, title, image and SortyType
 * beside a key that the database generates.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A subject (flash sale or special) of the shop home.
 */
@DatabaseTable(tableName = "Subjects")
public class Subjects {
    /**
     * Row key generated on insert, separate from Idx.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    /**
     * Ordinary integer column with no key or unique constraint.
     */
    @DatabaseField
    private int Idx;
    @DatabaseField
    private String Title;
    @DatabaseField
    private String Image;
    /**
     * Integer column that is stored and read back as is; nothing here checks its values.
     */
    @DatabaseField
    private int SortyType;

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

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getSortyType() {
        return SortyType;
    }

    public void setSortyType(int SortyType) {
        this.SortyType = SortyType;
    }
}
