package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.FindHotData;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches discovery banners and hot activities (FindHotData) by their DataType.
 */
public class FindHotDataDao {
    private final Dao<FindHotData, Integer> dao;

    public FindHotDataDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(FindHotData.class);
    }

    /** The rows cached under the given DataType, in the order they were stored. */
    public List<FindHotData> getList(int type) throws SQLException {
        // Sorted by ascending TableId; the list is empty when nothing is cached for the type.
        return dao.queryBuilder().orderBy("TableId", true).where().eq("DataType", new SelectArg(type)).query();
    }

    /** Deletes the rows cached under the given DataType. */
    public int deleteList(int type) throws SQLException {
        DeleteBuilder<FindHotData, Integer> builder = dao.deleteBuilder();
        // Only rows of this DataType go; rows of other types stay cached.
        builder.where().eq("DataType", new SelectArg(type));
        return builder.delete();
    }

    public int create(FindHotData item) throws SQLException {
        // Returns the number of rows inserted.
        return dao.create(item);
    }
}
