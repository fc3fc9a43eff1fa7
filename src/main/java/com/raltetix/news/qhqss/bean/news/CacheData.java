/*
 * Stores a raw JSON answer under a request key, together with its fetch time stamp, add time and
 * column name, so the text can be read back and parsed later.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached JSON answer keyed by its request, with the time stamp it was fetched under.
 */
@DatabaseTable(tableName = "CacheData")
public class CacheData {
    /**
     * The database assigns Id on insert, and ORMLite writes it back into the object. Key has no
     * unique constraint, so saving the same Key twice makes two rows unless the caller deletes or
     * updates the old one.
     */
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField
    private String Key;
    @DatabaseField
    private String Json;
    @DatabaseField
    private String TimeStamp;
    @DatabaseField
    private String AddTime;
    @DatabaseField
    private String ClassifyName;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String Json) {
        this.Json = Json;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String ClassifyName) {
        this.ClassifyName = ClassifyName;
    }
}
