/*
 * Writes rows through the DAO classes and Local on the database held by Local.getInstance(), then
 * reads them back to check that each column survives and that a repeated save updates the row
 * rather than adding one. Values containing an apostrophe, such as the nickname and the file id,
 * check that text reaches SQL without breaking the statement. JxtzDto and JstzDto write to
 * separate tables that are read back by date, and the last test sets UserManager.mUserInfo to user
 * 5 around the address and history calls and clears it at the end.
 */
package com.md.fhl.localDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.game.FhlHistory;
import com.md.fhl.bean.game.JxfhHistory;
import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.localDb.bean.ApkInfo;
import com.md.fhl.localDb.bean.DelFileInfo;
import com.md.fhl.localDb.dao.ApkDao;
import com.md.fhl.localDb.dao.DelFileDao;
import com.md.fhl.localDb.dao.JstzDto;
import com.md.fhl.localDb.dao.JxtzDto;
import com.md.fhl.localDb.dao.UserDao;
import com.md.fhl.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The local database's DAOs store and read their rows in the tables of localDb/table. */
@RunWith(RobolectricTestRunner.class)
public class LocalDaoTest {

    /** The local database com.mall.fhl.db that the start (Init) opened, with the tables of localDb/table. */
    private final SQLiteDatabase db = Local.getInstance().getDb();

    @Test
    public void userIsStoredUpdatedAndDeleted() throws Exception {
        UserDao dao = new UserDao(db);
        UserInfo user = new UserInfo();
        user.userId = 42;
        user.nickName = "李白's";
        user.token = "t1";
        user.gender = 1;
        dao.insert(user);
        UserInfo read = dao.select(42);
        assertEquals("李白's", read.nickName);
        assertEquals("t1", read.token);
        assertEquals(1, read.gender);

        user.token = "t2";
        dao.update(user);
        assertEquals("t2", dao.select(42).token);
        // update changed the token without adding a row, so select() still finds exactly one user.
        assertEquals(1, dao.select().size());

        dao.delete(42);
        // select returns null for a missing id rather than an empty UserInfo.
        assertNull(dao.select(42));
    }

    @Test
    public void rankingsGoToTheirOwnTables() throws Exception {
        JxfhHistory a = new JxfhHistory();
        a.userId = "7";
        a.nickname = "杜甫";
        a.lp = "春";
        a.useTime = 35;
        a.correctCount = 9;
        a.createTime = "2026-12-16";
        JxfhHistory b = new JxfhHistory();
        b.userId = "8";
        b.createTime = "2026-12-15";
        // Both records go to the Jxtz table but only b goes to the Jstz table, so each table can
        // be checked against the other.
        new JxtzDto(db).insertList(Arrays.asList(a, b));
        new JstzDto(db).insert(b);

        // Selecting by a's date returns only a, so the date filters the rows; b, written with
        // another date, is left out.
        List<JxfhHistory> jxtz = new JxtzDto(db).select("2026-12-16");
        assertEquals(1, jxtz.size());
        assertEquals("杜甫", jxtz.get(0).nickname);
        assertEquals(35, jxtz.get(0).useTime);
        assertEquals(9, jxtz.get(0).correctCount);
        // a was written only through JxtzDto, so the Jstz table has nothing for its date.
        assertTrue(new JstzDto(db).select("2026-12-16").isEmpty());
        assertEquals("8", new JstzDto(db).select("2026-12-15").get(0).userId);
    }

    @Test
    public void deletedFilesAndApkRecordsAreKept() throws Exception {
        DelFileDao files = new DelFileDao(db);
        DelFileInfo info = new DelFileInfo();
        info.fileId = "f'1";
        info.filePath = "/sdcard/a.mp3";
        // selectCanDel returns the row inserted with state -1.
        info.state = -1;
        files.insert(info);
        assertTrue(files.exist("f'1"));
        assertEquals("/sdcard/a.mp3", files.selectCanDel().get(0).filePath);
        files.delete("f'1");
        assertFalse(files.exist("f'1"));

        ApkDao apks = new ApkDao(db);
        ApkInfo apk = new ApkInfo();
        apk.version = "3.1.0";
        apk.version_code = 310;
        apk.downUrl = "http://127.0.0.1/fhl.apk";
        apks.insert(apk);
        // APK records are looked up by the integer version code, 310 here, not by the version
        // text.
        assertTrue(apks.exist(310));
        assertEquals("http://127.0.0.1/fhl.apk", apks.selectByVersionCode(310).downUrl);
    }

    @Test
    public void addressesGameLinesAndHistoryThroughLocal() {
        Local local = Local.getInstance();
        UserManager.mUserInfo = new UserInfo();
        UserManager.mUserInfo.userId = 5;
        AddrItem home = new AddrItem();
        home.id = 1;
        home.userId = 5;
        home.name = "杜甫";
        home.isDefault = true;
        home.county = "东城区";
        local.saveAddr(home);
        home.name = "杜子美";
        // Saving again with the same id 1 replaces the row, so getAddr still has one entry and the
        // default carries the new name.
        local.saveAddr(home);
        assertEquals(1, local.getAddr().size());
        assertEquals("杜子美", local.getAddrDefault().name);
        assertEquals("东城区", local.getAddrDefault().county);
        local.delAddr(1);
        // After delAddr(1) there is no default address left, and getAddrDefault returns null.
        assertNull(local.getAddrDefault());

        // a line that the backend found is kept once and found again by keyword and by half line
        Fhl fhl = new Fhl();
        fhl.netId = 11;
        fhl.timu = "静夜思";
        fhl.yuanwen = "床前明月光，疑是地上霜。";
        fhl.yuanwen2 = "床前明月光疑是地上霜";
        local.saveFhl(fhl);
        // Saving the same netId 11 twice keeps one row, which is why the lookup by a single
        // character finds exactly one id.
        local.saveFhl(fhl);
        assertEquals(1, local.getFhlIdByLp("月").size());
        // A line is also found from half of its text, without the punctuation.
        assertEquals("静夜思", local.getFhlByShiju("疑是地上霜").timu);
        assertEquals("静夜思", local.getFhlByNetId(11).timu);

        FhlHistory h = new FhlHistory();
        h.netId = 11;
        h.userId = "5";
        h.timu = "静夜思";
        h.time = "2026-12-16 10:00:00";
        local.saveOrUpdateFhlHistory(h);
        h.time = "2026-12-16 11:00:00";
        // A second save with the same netId and user updates the time instead of adding an entry,
        // so the list has one item with the later time.
        local.saveOrUpdateFhlHistory(h);
        List<FhlHistory> history = local.getFhlHistory("5");
        assertEquals(1, history.size());
        assertEquals("2026-12-16 11:00:00", history.get(0).time);
        // The static user is cleared so that other tests do not see user 5.
        UserManager.mUserInfo = null;
    }
}
