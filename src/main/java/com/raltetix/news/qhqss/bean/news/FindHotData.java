/*
 * Caches one discovery entry with its activity id, name, type, link, two images, address and
 * registration type. A DataType field tells the kinds of entry apart within the one table.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A discovery banner (DataType 1) or hot activity (DataType 2).
 */
@DatabaseTable(tableName = "FindHotData")
public class FindHotData {
    /**
     * TableId is generated on insert and is independent of ActivityID, so the same activity saved
     * twice yields two rows.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    @DatabaseField
    private int ActivityID;
    @DatabaseField
    private String ActivityName;
    @DatabaseField
    private int ActivityType;
    @DatabaseField
    private String Url;
    /**
     * Image and SilderImage are separate String columns, and either may be null.
     */
    @DatabaseField
    private String Image;
    @DatabaseField
    private String SilderImage;
    @DatabaseField
    private String ActivityAddress;
    /**
     * RegistActivityType is text while ActivityType is an int, so the two cannot be compared
     * directly.
     */
    @DatabaseField
    private String RegistActivityType;
    /**
     * DataType is the only field that separates the two kinds in this one table, so a query for
     * one kind must filter on it. A row saved without setting it holds 0 and matches neither 1 nor
     * 2.
     */
    @DatabaseField
    private int DataType;

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int TableId) {
        this.TableId = TableId;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int ActivityType) {
        this.ActivityType = ActivityType;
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

    public String getSilderImage() {
        return SilderImage;
    }

    public void setSilderImage(String SilderImage) {
        this.SilderImage = SilderImage;
    }

    public String getActivityAddress() {
        return ActivityAddress;
    }

    public void setActivityAddress(String ActivityAddress) {
        this.ActivityAddress = ActivityAddress;
    }

    public String getRegistActivityType() {
        return RegistActivityType;
    }

    public void setRegistActivityType(String RegistActivityType) {
        this.RegistActivityType = RegistActivityType;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }
}
