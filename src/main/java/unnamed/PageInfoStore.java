/*
 * Persists page status records in the PAGE_INFO table of the database opened by HzSDKDBHelper.
 * Each StoredValue maps key to pageName, value to status and savedAt to time. A synchronized
 * singleton opens the database once, and the insert, clear and query methods all use that single
 * handle.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelnovik.hezisdk.database.HzSDKDBHelper;

import java.util.ArrayList;

public class PageInfoStore {

    private static PageInfoStore instance;
    private SQLiteDatabase database;
    private Context context;

    private PageInfoStore(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls ignore their context and return the
     * existing instance.
     */
    public static synchronized PageInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new PageInfoStore(context);
            // Opens the database immediately, because the other methods use the database field
            // directly rather than going through getDatabase.
            instance.getDatabase();
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // getReadableDatabase normally returns the same writable database as
            // getWritableDatabase, and falls back to read-only only when the database cannot be
            // opened for writing.
            database = new HzSDKDBHelper(context).getReadableDatabase();
        }
        return database;
    }

    /**
     * 插入界面信息
     */
    public void insertPageInfo(StoredValue storedValue) {
        // A null record is ignored rather than stored as an empty row.
        if (storedValue == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("pageName", storedValue.key);
        values.put("status", storedValue.value);
        values.put("time", storedValue.savedAt);
        Long.valueOf(database.insert("PAGE_INFO", null, values));
    }

    /**
     * 清空所有界面信息
     */
    public void clearPageInfos() {
        database.execSQL("delete from PAGE_INFO");
    }

    /**
     * 查询界面状态信息
     */
    public ArrayList<StoredValue> queryPageInfos(String pageName) {
        // Stays null, not an empty list, when no rows match or the query throws, so callers must
        // check for null.
        ArrayList<StoredValue> storedValues = null;
        Cursor cursor = null;
        String sql;
        // A null or empty pageName selects every row; otherwise the name is bound as a query
        // argument.
        if (TextUtils.isEmpty(pageName)) {
            sql = "select * from PAGE_INFO";
        } else {
            sql = "select * from PAGE_INFO where pageName=?";
        }

        try {
            if (TextUtils.isEmpty(pageName)) {
                cursor = database.rawQuery(sql, null);
            } else {
                cursor = database.rawQuery(sql, new String[]{pageName});
            }
            if (cursor != null && cursor.getCount() > 0) {
                storedValues = new ArrayList<StoredValue>();
                while (cursor.moveToNext()) {
                    StoredValue storedValue = new StoredValue();
                    storedValue.key = cursor.getString(cursor.getColumnIndex("pageName"));
                    storedValue.value = cursor.getString(cursor.getColumnIndex("status"));
                    storedValue.savedAt = cursor.getLong(cursor.getColumnIndex("time"));
                    storedValues.add(storedValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the success path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return storedValues;
    }
}
