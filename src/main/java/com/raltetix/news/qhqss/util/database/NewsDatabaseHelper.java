/*
 * Defines the app's ORMLite SQLite helper. It opens the database file at schema version 22 and
 * creates each listed table on first open. On upgrade it adds new columns to existing tables, then
 * creates any tables still missing. The shared createTables step only creates tables that do not
 * yet exist, so onCreate, onUpgrade and clearAllData can all call it. Upgrades also reset the
 * "uptime" entry in the "PrefsFile" preferences, the same file NewsPaperGroupPreferences reads and
 * writes.
 */
package com.raltetix.news.qhqss.util.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyRelation;
import com.raltetix.news.qhqss.bean.news.Classifys;
import com.raltetix.news.qhqss.bean.news.DisposeNewsContent;
import com.raltetix.news.qhqss.bean.news.FavoriteInfo;
import com.raltetix.news.qhqss.bean.news.FavoriteNews;
import com.raltetix.news.qhqss.bean.news.FavoriteService;
import com.raltetix.news.qhqss.bean.news.FindHotData;
import com.raltetix.news.qhqss.bean.news.HotRecommends;
import com.raltetix.news.qhqss.bean.news.MerchantSlider;
import com.raltetix.news.qhqss.bean.news.News;
import com.raltetix.news.qhqss.bean.news.NewsColumn;
import com.raltetix.news.qhqss.bean.news.NewsColumnRelation;
import com.raltetix.news.qhqss.bean.news.NewsContent;
import com.raltetix.news.qhqss.bean.news.NewsPhoto;
import com.raltetix.news.qhqss.bean.news.NewsPhotoRelation;
import com.raltetix.news.qhqss.bean.news.NewsRead;
import com.raltetix.news.qhqss.bean.news.NewsRelation;
import com.raltetix.news.qhqss.bean.news.SecondClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.bean.news.Subjects;
import com.raltetix.news.qhqss.bean.subscribe.ViewClasssBean;
import com.raltetix.news.qhqss.util.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class NewsDatabaseHelper extends OrmLiteSqliteOpenHelper
{
  /**
   * Used here only to reach the "PrefsFile" shared preferences during onUpgrade.
   */
  private Context context;

  public NewsDatabaseHelper(Context context)
  {
    // Raising this version number makes the platform call onUpgrade on devices holding a database
    // created at a lower version.
    super(context, "AheadNews280.db", null, 22);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
  {
    createTables(database, connectionSource);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
  {
    // Guards against a same-version or lower-version call, in which nothing is reset or altered.
    if (newVersion <= oldVersion)
      return;
    // "uptime" is reset to 0 and committed before any schema change, so the reset is stored even
    // if a later upgrade step throws.
    SharedPreferences.Editor editor = this.context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
    editor.putInt("uptime", 0);
    editor.commit();
    // Article gets its added columns only when the old version is 19 or lower; above 19 only
    // ClassifyInfo is upgraded.
    if (oldVersion <= 19)
    {
      DatabaseUpgrader.upgradeTable(database, connectionSource, Article.class, DatabaseUpgrader.UpgradeMode.ADD);
      DatabaseUpgrader.upgradeTable(database, connectionSource, ClassifyInfo.class, DatabaseUpgrader.UpgradeMode.ADD);
    }
    // Together with the branch above, ClassifyInfo is upgraded for every old version: from 18 both
    // Article and ClassifyInfo change, and from 21 only ClassifyInfo does.
    if (oldVersion > 19)
      DatabaseUpgrader.upgradeTable(database, connectionSource, ClassifyInfo.class, DatabaseUpgrader.UpgradeMode.ADD);
    // Runs after the column upgrades so that tables introduced since the old version, which have
    // nothing to alter, are created fresh.
    createTables(database, connectionSource);
  }

  private void createTables(SQLiteDatabase database, ConnectionSource connectionSource)
  {
    // All creations share one try block. If one throws SQLException, the tables later in the list
    // are not created in this call, and the error is only printed, so callers carry on.
    try
    {
      TableUtils.createTableIfNotExists(connectionSource, News.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsPhoto.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsPhotoRelation.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsRead.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsRelation.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsColumnRelation.class);
      TableUtils.createTableIfNotExists(connectionSource, FavoriteNews.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsColumn.class);
      TableUtils.createTableIfNotExists(connectionSource, NewsContent.class);
      TableUtils.createTableIfNotExists(connectionSource, DisposeNewsContent.class);
      TableUtils.createTableIfNotExists(connectionSource, FavoriteService.class);
      TableUtils.createTableIfNotExists(connectionSource, FavoriteInfo.class);
      TableUtils.createTableIfNotExists(connectionSource, Article.class);
      TableUtils.createTableIfNotExists(connectionSource, ClassifyInfo.class);
      TableUtils.createTableIfNotExists(connectionSource, ClassifyRelation.class);
      TableUtils.createTableIfNotExists(connectionSource, ServiceArticleType.class);
      TableUtils.createTableIfNotExists(connectionSource, ServiceLink.class);
      TableUtils.createTableIfNotExists(connectionSource, Subjects.class);
      TableUtils.createTableIfNotExists(connectionSource, Classifys.class);
      TableUtils.createTableIfNotExists(connectionSource, MerchantSlider.class);
      TableUtils.createTableIfNotExists(connectionSource, HotRecommends.class);
      TableUtils.createTableIfNotExists(connectionSource, FindHotData.class);
      TableUtils.createTableIfNotExists(connectionSource, CacheData.class);
      TableUtils.createTableIfNotExists(connectionSource, ViewClasssBean.class);
      TableUtils.createTableIfNotExists(connectionSource, SecondClassifyInfo.class);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }

  // Returns whether the given table has a column with the given name.
  private boolean checkColumnExists(SQLiteDatabase database, String tableName, String columnName)
  {
    // Any failure, such as a missing table, is logged and reported as false, the same answer as an
    // absent column.
    boolean exists = false;
    Cursor cursor = null;
    try
    {
      // LIMIT 0 returns no rows but still yields the result's column names, which is all
      // getColumnIndex needs.
      cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
      // getColumnIndex returns -1 when no column of that name exists.
      if ((cursor != null) && (cursor.getColumnIndex(columnName) != -1))
        exists = true;
    }
    catch (Exception e)
    {
      LogUtil.e("DatabaseHelper", "checkColumnExists1..." + e.getMessage());
    }
    finally
    {
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    return exists;
  }

  /**
   * Empties the listed tables by their SQL table names rather than their class names, so these
   * strings must match the tables as created. Tables for CacheData, ViewClasssBean and
   * SecondClassifyInfo are not in the list and keep their rows.
   */
  public void clearAllData(SQLiteDatabase database, ConnectionSource connectionSource)
  {
    // Creating any missing tables first ensures they exist before the deletes below run against
    // them.
    createTables(database, connectionSource);
    // A null where clause deletes every row while leaving the table structure in place.
    database.delete("News", null, null);
    database.delete("NewsPhoto", null, null);
    database.delete("NewsPhotoRelation", null, null);
    database.delete("NewsRead", null, null);
    database.delete("NewsRelation", null, null);
    database.delete("NewsColumnRelation", null, null);
    database.delete("FavoriteNews", null, null);
    database.delete("Article", null, null);
    database.delete("Classify", null, null);
    database.delete("ClassifyRelation", null, null);
    database.delete("NewsColumn", null, null);
    database.delete("NewsDetail", null, null);
    database.delete("DisposeNews", null, null);
    database.delete("FavoriteService", null, null);
    database.delete("FavoriteInfo", null, null);
    database.delete("ServiceArticleType", null, null);
    database.delete("ServiceLink", null, null);
    database.delete("Subjects", null, null);
    database.delete("Classifys", null, null);
    database.delete("MerchantSlider", null, null);
    database.delete("HotRecommends", null, null);
    database.delete("FindHotData", null, null);
  }
}
