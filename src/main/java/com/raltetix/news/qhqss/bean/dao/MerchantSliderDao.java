package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.raltetix.news.qhqss.bean.news.MerchantSlider;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches the shop home's slides (MerchantSlider).
 */
public class MerchantSliderDao {
    private final Dao<MerchantSlider, Integer> dao;

    public MerchantSliderDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(MerchantSlider.class);
    }

    /** All cached rows, in the order they were stored. */
    public List<MerchantSlider> getList() throws SQLException {
        // Sorted by ascending TableId; the list is empty when nothing is cached.
        return dao.queryBuilder().orderBy("TableId", true).query();
    }

    /** Deletes all cached rows. */
    public int deleteList() throws SQLException {
        // There is no where clause, so every row of the table is deleted.
        return dao.deleteBuilder().delete();
    }

    public int create(MerchantSlider item) throws SQLException {
        return dao.create(item);
    }
}
