package com.raltetix.news.qhqss.util.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Brings an existing table up to its entity class on a database upgrade. ADD adds each column
 * the entity declares and the table lacks; rows and other columns stay. A table that does not
 * exist yet is left to the helper's createTables.
 */
public class DatabaseUpgrader {

    public enum UpgradeMode {
        ADD
    }

    public static <T> void upgradeTable(SQLiteDatabase database, ConnectionSource connectionSource,
                                        Class<T> clazz, UpgradeMode mode) {
        try {
            DatabaseType databaseType = connectionSource.getDatabaseType();
            DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(connectionSource, clazz);
            String tableName = config.getTableName();
            Set<String> columns = existingColumns(database, tableName);
            if (columns.isEmpty()) {
                return;
            }
            for (FieldType field : config.getFieldTypes(databaseType)) {
                if (field.isForeignCollection() || columns.contains(field.getColumnName())) {
                    continue;
                }
                StringBuilder sql = new StringBuilder("ALTER TABLE ");
                databaseType.appendEscapedEntityName(sql, tableName);
                sql.append(" ADD COLUMN ");
                List<String> unused = new ArrayList<>();
                databaseType.appendColumnArg(tableName, sql, field, unused, new ArrayList<String>(),
                        new ArrayList<String>(), new ArrayList<String>());
                database.execSQL(sql.toString());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The column names of the table; empty when the table does not exist. */
    private static Set<String> existingColumns(SQLiteDatabase database, String tableName) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = null;
        try {
            // The table name comes from an entity class, never from input.
            cursor = database.rawQuery("SELECT * FROM `" + tableName + "` LIMIT 0", null);
            columns.addAll(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            // a missing table has no columns to add to
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}
