/*
 * Describes one news column for both JSON reading and the Classify table. It holds the column's
 * name, link, type, sort order, position, and its hot, added, subscribe and follow states side by
 * side.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news column. Gson reads it from the server and ORMLite keeps it in the Classify table with its
 * order and added flag.
 */
@DatabaseTable(tableName = "Classify")
public class ClassifyInfo {
    /**
     * Id is both the server's key and the table's primary key. A createOrUpdate of a column
     * already stored therefore replaces its whole row, including SortIndex, Position and any flags
     * that were changed locally.
     */
    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private String Name;
    @DatabaseField
    private String Url;
    @DatabaseField
    private int TypeValue;
    /**
     * SortIndex and Position are separate ints that nothing here ties together. Both start at 0,
     * so unset columns tie when sorted by either one.
     */
    @DatabaseField
    private int SortIndex;
    @DatabaseField
    private boolean HotClassify;
    /**
     * ColumnIsAdd and IsSubscribe are Strings, while HotClassify and Follow are booleans. The
     * first pair must be compared as text and may be null; the second pair is false by default.
     */
    @DatabaseField
    private String ColumnIsAdd;
    @DatabaseField
    private int Position;
    @DatabaseField
    private String IsSubscribe;
    @DatabaseField
    private boolean Follow;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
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

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    public boolean isHotClassify() {
        return HotClassify;
    }

    public void setHotClassify(boolean HotClassify) {
        this.HotClassify = HotClassify;
    }

    public String getColumnIsAdd() {
        return ColumnIsAdd;
    }

    public void setColumnIsAdd(String ColumnIsAdd) {
        this.ColumnIsAdd = ColumnIsAdd;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public String getIsSubscribe() {
        return IsSubscribe;
    }

    public void setIsSubscribe(String IsSubscribe) {
        this.IsSubscribe = IsSubscribe;
    }

    public boolean isFollow() {
        return Follow;
    }

    public void setFollow(boolean Follow) {
        this.Follow = Follow;
    }
}
