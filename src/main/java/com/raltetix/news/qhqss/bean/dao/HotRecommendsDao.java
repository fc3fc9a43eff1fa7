package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.raltetix.news.qhqss.bean.news.HotRecommends;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches the shop home's recommended products (HotRecommends).
 */
public class HotRecommendsDao {
    private final Dao<HotRecommends, Integer> dao;

    public HotRecommendsDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(HotRecommends.class);
    }

    /** All cached rows, in the order they were stored. */
    public List<HotRecommends> getList() throws SQLException {
        // Sorted by ascending TableId; the list is empty when nothing is cached.
        return dao.queryBuilder().orderBy("TableId", true).query();
    }

    /** Deletes all cached rows. */
    public int deleteList() throws SQLException {
        // There is no where clause, so every row of the table is deleted.
        return dao.deleteBuilder().delete();
    }

    public int create(HotRecommends item) throws SQLException {
        return dao.create(item);
    }
}
