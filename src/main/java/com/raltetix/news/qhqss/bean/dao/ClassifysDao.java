package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.Classifys;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches classify shortcuts (Classifys) by the menu type they were requested with.
 */
public class ClassifysDao {
    private final Dao<Classifys, Integer> dao;

    public ClassifysDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(Classifys.class);
    }

    /** The rows cached under the given MenuTypeInClassify, in the order they were stored. */
    public List<Classifys> getList(int type) throws SQLException {
        // Sorted by ascending TableId; the list is empty when nothing is cached for the type.
        return dao.queryBuilder().orderBy("TableId", true).where().eq("MenuTypeInClassify", new SelectArg(type)).query();
    }

    /** Deletes the rows cached under the given MenuTypeInClassify. */
    public int deleteList(int type) throws SQLException {
        // Only rows of this MenuTypeInClassify go; rows of other types stay cached.
        DeleteBuilder<Classifys, Integer> builder = dao.deleteBuilder();
        builder.where().eq("MenuTypeInClassify", new SelectArg(type));
        return builder.delete();
    }

    public int create(Classifys item) throws SQLException {
        // Returns the number of rows inserted.
        return dao.create(item);
    }
}
