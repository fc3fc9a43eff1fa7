package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.raltetix.news.qhqss.bean.news.Subjects;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches the shop home's subjects (Subjects).
 */
public class SubjectsDao {
    private final Dao<Subjects, Integer> dao;

    public SubjectsDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(Subjects.class);
    }

    /** All cached rows, in the order they were stored. */
    public List<Subjects> getList() throws SQLException {
        // Sorted by ascending TableId; the list is empty when nothing is cached.
        return dao.queryBuilder().orderBy("TableId", true).query();
    }

    /** Deletes all cached rows. */
    public int deleteList() throws SQLException {
        // There is no where clause, so every row of the table is deleted.
        return dao.deleteBuilder().delete();
    }

    public int create(Subjects item) throws SQLException {
        return dao.create(item);
    }
}
