package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches service links (ServiceLink) by their type name and TypeValue.
 */
public class ServiceLinkDao {
    private final Dao<ServiceLink, Integer> dao;

    public ServiceLinkDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(ServiceLink.class);
    }

    /** The links cached under the type name and TypeValue, in the order they were stored. */
    public List<ServiceLink> queryServiceLinkList(String serTypeName, int typeValue) throws SQLException {
        // Both the type name and the TypeValue must match; a row that matches only one of them is
        // not returned.
        return dao.queryBuilder().orderBy("TableId", true).where()
                .eq("SerTypeName", new SelectArg(serTypeName)).and().eq("TypeValue", new SelectArg(typeValue)).query();
    }

    /** Deletes the links cached under the type name and TypeValue. */
    public int deleteList(String serTypeName, int typeValue) throws SQLException {
        DeleteBuilder<ServiceLink, Integer> builder = dao.deleteBuilder();
        // The same two conditions as the query, so exactly the rows it would return are deleted.
        builder.where().eq("SerTypeName", new SelectArg(serTypeName)).and().eq("TypeValue", new SelectArg(typeValue));
        return builder.delete();
    }

    public int create(ServiceLink item) throws SQLException {
        // Returns the number of rows inserted.
        return dao.create(item);
    }
}
