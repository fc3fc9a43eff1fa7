package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.ClassifyRelation;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;

/**
 * Writes the ClassifyRelation rows that tie a column (ClassifyInfo) to the list that shows it.
 */
public class ClassifyRelationDao {
    private final Dao<ClassifyRelation, Integer> dao;

    public ClassifyRelationDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(ClassifyRelation.class);
    }

    public int create(ClassifyRelation relation) throws SQLException {
        // Returns the number of rows inserted.
        return dao.create(relation);
    }

    /** Deletes every relation of the column id. */
    public int delete(long columnId) throws SQLException {
        // Removes the column's relations under every parent classify id, not just one.
        DeleteBuilder<ClassifyRelation, Integer> builder = dao.deleteBuilder();
        builder.where().eq("ColumnId", new SelectArg(columnId));
        return builder.delete();
    }

    /** Deletes the relations with the same classify, column id and parent classify id. */
    public int delete(ClassifyRelation relation) throws SQLException {
        DeleteBuilder<ClassifyRelation, Integer> builder = dao.deleteBuilder();
        // relation.getClassify() must not be null, or this throws before anything is deleted; all
        // three values must match, and every duplicate is removed.
        builder.where().eq("Classify_id", new SelectArg(relation.getClassify().getId()))
                .and().eq("ColumnId", new SelectArg(relation.getColumnId()))
                .and().eq("ClassifyId", new SelectArg(relation.getClassifyId()));
        return builder.delete();
    }
}
