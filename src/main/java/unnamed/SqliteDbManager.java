/*
 * Base class for managers backed by one DbHelper: a subclass supplies its table SQL through
 * getTableSqls, initDb hands that SQL to init, and init builds the helper and opens a writable
 * database at once. getDb requires init to have run first, since DB is null until then; destroy
 * skips the close in that case.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public abstract class SqliteDbManager extends DbManager {
    public static final String TAG = "sr";

    public DbHelper DB;

    @Override
    public void destroy() {
        if (null != DB) {
            DB.close();
        }
    }

    @Override
    public SQLiteDatabase getDb() {
        return DB.getWritableDatabase();
    }

    /**
     * 获取数据库表SQL语句列表
     * @return
     */
    public abstract List<String> getTableSqls();

    /**
     * 初始化数据库
     * @param context
     * @param dbName 数据库名
     * @param versionCode 数据库版本号
     */
    public void initDb(Context context, String dbName, int versionCode) {
        init(context, dbName, getTableSqls(), versionCode);
    }

    @Override
    public void init(Context context, String dbName, List<String> list, int dbVersion) {
        DB = new DbHelper(context, list, dbName, dbVersion);
        DB.getWritableDatabase();
        Log.d(TAG, "init mList.size()-->" + list.size());
    }
}
