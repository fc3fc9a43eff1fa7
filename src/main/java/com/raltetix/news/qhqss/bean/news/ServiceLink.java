/*
 * Maps the ServiceLink table for ORMLite. Each row holds a link's Id, detail text, URL, image
 * file, its type's name and TypeValue, and a follow flag, beside a generated key. clone returns a
 * field-by-field copy made through Object.clone.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A service link, cached with its type name and TypeValue. A clone is a shallow copy.
 */
@DatabaseTable(tableName = "ServiceLink")
public class ServiceLink implements Cloneable {
    /**
     * Generated on insert; clone copies it along with every other field.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    @DatabaseField
    private int Id;
    @DatabaseField
    private String Detail;
    @DatabaseField
    private String Url;
    @DatabaseField
    private String ImageFile;
    @DatabaseField
    private String SerTypeName;
    @DatabaseField
    private int TypeValue;
    /**
     * Stored as a boolean column and copied by clone like the other fields.
     */
    @DatabaseField
    private boolean Follow;

    /**
     * Object.clone copies each field into a new ServiceLink. Every field is an int, a boolean or
     * an immutable String, so setting a field on the copy leaves the source unchanged.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the checked exception is
            // rethrown unchecked, so callers need no try.
            throw new AssertionError(e);
        }
    }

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

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getImageFile() {
        return ImageFile;
    }

    public void setImageFile(String ImageFile) {
        this.ImageFile = ImageFile;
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

    public boolean isFollow() {
        return Follow;
    }

    public void setFollow(boolean Follow) {
        this.Follow = Follow;
    }
}
