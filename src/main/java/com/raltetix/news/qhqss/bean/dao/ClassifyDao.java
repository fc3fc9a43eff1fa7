package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyRelation;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Caches news columns (ClassifyInfo) and reads the columns of one list back through their
 * ClassifyRelation rows.
 */
public class ClassifyDao {
    private final Dao<ClassifyInfo, Long> dao;
    private final Dao<ClassifyRelation, Integer> relationDao;

    public ClassifyDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(ClassifyInfo.class);
        relationDao = helper.getDao(ClassifyRelation.class);
    }

    public void createOrUpdate(ClassifyInfo classify) throws SQLException {
        // ORMLite matches on the id: a row with that id is updated, otherwise a new one is
        // inserted.
        dao.createOrUpdate(classify);
    }

    public int delete(ClassifyInfo classify) throws SQLException {
        return dao.delete(classify);
    }

    /**
     * The columns related to the column id and parent classify id, in the order the relations
     * were stored.
     */
    public List<ClassifyInfo> queryClassifyList(long columnId, long classifyId) throws SQLException {
        // Both ids must match, and relations come back by ascending Id, which sets the order of
        // the result.
        List<ClassifyRelation> relations = relationDao.queryBuilder().orderBy("Id", true).where()
                .eq("ColumnId", new SelectArg(columnId)).and().eq("ClassifyId", new SelectArg(classifyId)).query();
        List<ClassifyInfo> classifies = new ArrayList<>();
        for (ClassifyRelation relation : relations) {
            // Relations without a classify are skipped, so the list can be shorter than the
            // relation count; it is empty, never null, when nothing matches.
            if (relation.getClassify() != null) {
                classifies.add(relation.getClassify());
            }
        }
        return classifies;
    }
}
