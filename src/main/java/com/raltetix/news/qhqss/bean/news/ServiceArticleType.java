/*
 * Maps the ServiceArticleType table for ORMLite, storing a service type's Id, name and TypeValue
 * as columns beside a separate generated key.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A service type: a named group of service links, cached by TypeValue.
 */
@DatabaseTable(tableName = "ServiceArticleType")
public class ServiceArticleType {
    /**
     * The local key is generated on insert and is separate from Id.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    /**
     * Plain column with no key or unique constraint, so several rows may share an Id.
     */
    @DatabaseField
    private int Id;
    @DatabaseField
    private String SerTypeName;
    /**
     * Ordinary integer column; ServiceLink stores a column of the same name.
     */
    @DatabaseField
    private int TypeValue;

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int TableId) {
        this.TableId = TableId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getSerTypeName() {
        return SerTypeName;
    }

    public void setSerTypeName(String SerTypeName) {
        this.SerTypeName = SerTypeName;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }
}
