package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches service types (ServiceArticleType) by their TypeValue.
 */
public class ServiceArticleTypeDao {
    private final Dao<ServiceArticleType, Integer> dao;

    public ServiceArticleTypeDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(ServiceArticleType.class);
    }

    /** The service types cached under the TypeValue, in the order they were stored. */
    public List<ServiceArticleType> queryList(int typeValue) throws SQLException {
        // Sorted by ascending TableId; the list is empty when nothing is cached for the value.
        return dao.queryBuilder().orderBy("TableId", true).where().eq("TypeValue", new SelectArg(typeValue)).query();
    }

    /** Deletes the service types cached under the TypeValue. */
    public int deleteList(int typeValue) throws SQLException {
        DeleteBuilder<ServiceArticleType, Integer> builder = dao.deleteBuilder();
        // Only rows of this TypeValue go; rows of other values stay cached.
        builder.where().eq("TypeValue", new SelectArg(typeValue));
        return builder.delete();
    }

    public int create(ServiceArticleType item) throws SQLException {
        // Returns the number of rows inserted.
        return dao.create(item);
    }
}
