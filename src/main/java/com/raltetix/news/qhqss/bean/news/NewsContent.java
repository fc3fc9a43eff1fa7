/*
 * Maps the NewsDetail table for ORMLite rather than a table named after the class; its sole
 * column, Id, is generated on insert.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An article's content; its table is NewsDetail.
 */
@DatabaseTable(tableName = "NewsDetail")
public class NewsContent {
    @DatabaseField(generatedId = true)
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
}
