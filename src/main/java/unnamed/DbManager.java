package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * A local database: opened with its name, the statements that create its tables and its version;
 * then handed out for reading and writing, and closed.
 */
public abstract class DbManager {

  public abstract void init(Context context, String dbName, List<String> tableSqls, int version);

  public abstract SQLiteDatabase getDb();

  public abstract void destroy();
}
