package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a local database and runs its table statements: on creation, and again on a version
 * change (the app's statements are CREATE TABLE IF NOT EXISTS, so a new version adds new tables
 * and keeps the rows of the old ones).
 */
public class DbHelper extends SQLiteOpenHelper {

  private final List<String> tableSqls;

  public DbHelper(Context context, List<String> tableSqls, String dbName, int version) {
    super(context, dbName, null, version);
    this.tableSqls = tableSqls == null ? new ArrayList<String>() : tableSqls;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for (String sql : tableSqls) {
      db.execSQL(sql);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onCreate(db);
  }
}
