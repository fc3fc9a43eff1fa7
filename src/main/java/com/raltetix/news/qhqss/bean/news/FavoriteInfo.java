/*
 * Maps the FavoriteInfo table with only a generated Id. The database assigns the Id on insert, and
 * ORMLite copies it into the saved object.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the FavoriteInfo table.
 */
@DatabaseTable(tableName = "FavoriteInfo")
public class FavoriteInfo {
    @DatabaseField(generatedId = true)
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
}
