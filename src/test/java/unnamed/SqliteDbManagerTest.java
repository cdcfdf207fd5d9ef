/*
 * Opens test.db at version 1 with one table and writes a row. It then closes that manager and
 * reopens the same file at version 2 with one more table listed. It checks that the old row is
 * still there and that the new table exists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local database makes its tables on creation and keeps the rows when its version grows. */
@RunWith(RobolectricTestRunner.class)
public class SqliteDbManagerTest {

  /**
   * Hands the manager whatever statements the test put in sqls. Both steps fill the list before
   * calling initDb.
   */
  static class Db extends SqliteDbManager {
    final List<String> sqls = new ArrayList<>();

    @Override
    public List<String> getTableSqls() {
      return sqls;
    }
  }

  @Test
  public void tablesAreMadeAndANewVersionKeepsTheRows() {
    Application app = RuntimeEnvironment.getApplication();
    Db db = new Db();
    db.sqls.add("CREATE TABLE IF NOT EXISTS user (id INTEGER, name TEXT)");
    db.initDb(app, "test.db", 1);
    db.getDb().execSQL("INSERT INTO user VALUES (?, ?)", new Object[] {1, "李白"});
    // The first manager is destroyed before the second one opens test.db, so the checks below see
    // only what version 1 left in the file.
    db.destroy();

    Db next = new Db();
    // The user statement is given again with IF NOT EXISTS, so running it on the upgraded file
    // cannot fail on the table that is already there.
    next.sqls.addAll(Arrays.asList("CREATE TABLE IF NOT EXISTS user (id INTEGER, name TEXT)",
        "CREATE TABLE IF NOT EXISTS addr (id INTEGER)"));
    next.initDb(app, "test.db", 2);
    try (Cursor c = next.getDb().rawQuery("SELECT name FROM user", null)) {
      c.moveToFirst();
      assertEquals("李白", c.getString(0));
    }
    try (Cursor c = next.getDb().rawQuery("SELECT count(*) FROM addr", null)) {
      c.moveToFirst();
      // A count of 0, rather than a query error, shows that the version-2 open created the addr
      // table.
      assertEquals(0, c.getInt(0));
    }
    next.destroy();
  }
}
