package com.raltetix.news.qhqss.bean.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Caches articles (Article) by column id and by classify type.
 */
public class ArticleDao {
    /**
     * One ORMLite Dao per helper; every query below reads and writes the Article table through it.
     */
    private final Dao<Article, Long> dao;

    public ArticleDao(NewsDatabaseHelper helper) throws SQLException {
        dao = helper.getDao(Article.class);
    }

    /** Deletes the articles cached under the column id. */
    public int deleteList(long columnId) throws SQLException {
        DeleteBuilder<Article, Long> builder = dao.deleteBuilder();
        // SelectArg passes the column id as a bound parameter instead of writing it into the SQL
        // text.
        builder.where().eq("ColumnId", new SelectArg(columnId));
        return builder.delete();
    }

    /** Deletes the articles cached under the classify type. */
    public int deleteClassifyList(int classifyType) throws SQLException {
        DeleteBuilder<Article, Long> builder = dao.deleteBuilder();
        builder.where().eq("ClassifyType", new SelectArg(classifyType));
        return builder.delete();
    }

    /**
     * The articles cached under the classify type, ordered by id (ascending or descending), skipping
     * offset rows and returning at most limit rows.
     */
    public List<Article> queryClassifyList(int classifyType, boolean ascending, long offset, long limit) throws SQLException {
        // The filter is applied before offset and limit, so offset 20 and limit 10 give rows 21 to
        // 30 of that classify type in id order.
        return dao.queryBuilder().orderBy("Id", ascending).offset(offset).limit(limit)
                .where().eq("ClassifyType", new SelectArg(classifyType)).query();
    }

    public int create(Article item) throws SQLException {
        // Returns the number of rows inserted.
        return dao.create(item);
    }

    public int update(Article article) throws SQLException {
        return dao.update(article);
    }
}
