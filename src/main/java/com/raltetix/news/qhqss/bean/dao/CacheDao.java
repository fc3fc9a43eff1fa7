package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;

/**
 * Reads and writes cached JSON answers (CacheData), one row per request key.
 */
public class CacheDao {
    private final Dao<CacheData, Integer> dao;

    public CacheDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(CacheData.class);
    }

    /** The cached answer stored under the key, or null (also when the query fails). */
    public CacheData queryData(String key) {
        try {
            // queryForFirst gives null when no row has the key; if several rows share a key, only
            // the first found is returned.
            return dao.queryBuilder().where().eq("Key", new SelectArg(key)).queryForFirst();
        } catch (SQLException e) {
            // The failure is only printed, so callers cannot tell it apart from an empty cache.
            e.printStackTrace();
            return null;
        }
    }

    /** Stores the answer, replacing the row already stored under its key. */
    public void createOrUpdate(CacheData data) throws SQLException {
        // Copying the old id makes createOrUpdate overwrite that row instead of inserting a second
        // row for the same key.
        CacheData old = queryData(data.getKey());
        if (old != null) {
            data.setId(old.getId());
        }
        dao.createOrUpdate(data);
    }
}
