/*
 * Links a column to a classify through a ClassifyInfo and two id columns. The three-argument
 * constructor fills all three, while the empty constructor leaves them for ORMLite to fill.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Which column lists a classify: one row per classify, column and parent classify.
 */
@DatabaseTable(tableName = "ClassifyRelation")
public class ClassifyRelation {
    @DatabaseField(generatedId = true)
    private int Id;
    /**
     * Only the ClassifyInfo's Id is stored in this column. Because of foreignAutoRefresh, ORMLite
     * runs an extra query for the full ClassifyInfo each time a relation is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ClassifyInfo Classify;
    @DatabaseField
    private long ColumnId;
    @DatabaseField
    private long ClassifyId;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay beside the
     * three-argument one.
     */
    public ClassifyRelation() {
    }

    public ClassifyRelation(ClassifyInfo Classify, long ColumnId, long ClassifyId) {
        this.Classify = Classify;
        this.ColumnId = ColumnId;
        this.ClassifyId = ClassifyId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public ClassifyInfo getClassify() {
        return Classify;
    }

    public void setClassify(ClassifyInfo Classify) {
        this.Classify = Classify;
    }

    public long getColumnId() {
        return ColumnId;
    }

    public void setColumnId(long ColumnId) {
        this.ColumnId = ColumnId;
    }

    public long getClassifyId() {
        return ClassifyId;
    }

    public void setClassifyId(long ClassifyId) {
        this.ClassifyId = ClassifyId;
    }
}
