/*
 * Carries one article's id, title, links, media and image fields, display flags, counts and column
 * id as flat values. JSON reading and the local table both use these fields directly. Every field
 * is also a column named after the field, so the JSON keys and the table columns are one set of
 * names. The getters and setters add no checks.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One news article. Gson fills it from the server's lists and ORMLite caches it in the Article
 * table, keyed by the server's Id.
 */
@DatabaseTable(tableName = "Article")
public class Article implements Serializable {
    /**
     * Id is the primary key supplied by the server, not generated by the database. Saving an
     * article whose Id is already stored fails with create but replaces the row with
     * createOrUpdate. An article read without an Id holds 0, so all such articles share one row.
     */
    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private String Title;
    @DatabaseField
    private String Url;
    @DatabaseField
    private int Type;
    @DatabaseField
    private int MediaType;
    @DatabaseField
    private String MediaUrl;
    @DatabaseField
    private int ImageType;
    @DatabaseField
    private int ImageCount;
    /**
     * ImgSrcs is one String column like ImgSrc. A plain ORMLite field cannot store a list, so any
     * multiple values must be packed into this single string and split again by the reader.
     */
    @DatabaseField
    private String ImgSrc;
    @DatabaseField
    private String ImgSrcs;
    @DatabaseField
    private String Description;
    @DatabaseField
    private String ParentClassName;
    @DatabaseField
    private int TypeValue;
    /**
     * These Is and type fields are plain ints, not booleans, so any number set is kept as is. 0 is
     * also what an unset field holds.
     */
    @DatabaseField
    private int IsShowSummary;
    @DatabaseField
    private int IsShowPostDateTime;
    /**
     * PostDateTime and LiveStartTime are stored as text, so ordering by them in a query compares
     * strings, not times.
     */
    @DatabaseField
    private String PostDateTime;
    @DatabaseField
    private String SourceUrl;
    /**
     * ReadCount and CommentCount are cached with the article, so a row read back shows the counts
     * from its last save until it is saved again.
     */
    @DatabaseField
    private int ReadCount;
    @DatabaseField
    private int CommentCount;
    @DatabaseField
    private int LiveStatus;
    @DatabaseField
    private String LiveStartTime;
    @DatabaseField
    private int ParNum;
    @DatabaseField
    private String Tag;
    /**
     * IsReaded is an ordinary column of the cached row. A createOrUpdate with a fresh server copy
     * writes the copy's value over whatever the row held.
     */
    @DatabaseField
    private int IsReaded;
    @DatabaseField
    private int ClassifyType;
    /**
     * ColumnId links a cached article to a column and is a long like Id. It is 0 until set.
     */
    @DatabaseField
    private long ColumnId;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int MediaType) {
        this.MediaType = MediaType;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public void setMediaUrl(String MediaUrl) {
        this.MediaUrl = MediaUrl;
    }

    public int getImageType() {
        return ImageType;
    }

    public void setImageType(int ImageType) {
        this.ImageType = ImageType;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int ImageCount) {
        this.ImageCount = ImageCount;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String ImgSrc) {
        this.ImgSrc = ImgSrc;
    }

    public String getImgSrcs() {
        return ImgSrcs;
    }

    public void setImgSrcs(String ImgSrcs) {
        this.ImgSrcs = ImgSrcs;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getParentClassName() {
        return ParentClassName;
    }

    public void setParentClassName(String ParentClassName) {
        this.ParentClassName = ParentClassName;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }

    public int getIsShowSummary() {
        return IsShowSummary;
    }

    public void setIsShowSummary(int IsShowSummary) {
        this.IsShowSummary = IsShowSummary;
    }

    public int getIsShowPostDateTime() {
        return IsShowPostDateTime;
    }

    public void setIsShowPostDateTime(int IsShowPostDateTime) {
        this.IsShowPostDateTime = IsShowPostDateTime;
    }

    public String getPostDateTime() {
        return PostDateTime;
    }

    public void setPostDateTime(String PostDateTime) {
        this.PostDateTime = PostDateTime;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String SourceUrl) {
        this.SourceUrl = SourceUrl;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int ReadCount) {
        this.ReadCount = ReadCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public int getLiveStatus() {
        return LiveStatus;
    }

    public void setLiveStatus(int LiveStatus) {
        this.LiveStatus = LiveStatus;
    }

    public String getLiveStartTime() {
        return LiveStartTime;
    }

    public void setLiveStartTime(String LiveStartTime) {
        this.LiveStartTime = LiveStartTime;
    }

    public int getParNum() {
        return ParNum;
    }

    public void setParNum(int ParNum) {
        this.ParNum = ParNum;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public int getIsReaded() {
        return IsReaded;
    }

    public void setIsReaded(int IsReaded) {
        this.IsReaded = IsReaded;
    }

    public int getClassifyType() {
        return ClassifyType;
    }

    public void setClassifyType(int ClassifyType) {
        this.ClassifyType = ClassifyType;
    }

    public long getColumnId() {
        return ColumnId;
    }

    public void setColumnId(long ColumnId) {
        this.ColumnId = ColumnId;
    }
}
