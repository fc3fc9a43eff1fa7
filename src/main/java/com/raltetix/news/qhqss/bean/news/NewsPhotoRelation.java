/*
 * Maps the NewsPhotoRelation table for ORMLite with a single column, Id, an integer key the
 * database generates when a row is inserted.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the NewsPhotoRelation table.
 */
@DatabaseTable(tableName = "NewsPhotoRelation")
public class NewsPhotoRelation {
    @DatabaseField(generatedId = true)
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
}
