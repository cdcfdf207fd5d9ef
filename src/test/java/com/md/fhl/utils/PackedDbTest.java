package com.md.fhl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.md.fhl.bean.gxjd.GxjdDetail;
import com.md.fhl.localDb.Local;
import com.md.fhl.localDb.dao.FhlDao;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.tools.GxjdTools;
import com.md.fhl.tools.ScjlTools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start installs the packed databases (assets fhl, gxjd, zidian, made by build/make-dbs.py)
 * and the rules and screens that read them find their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PackedDbTest {

    @Test
    public void startInstallsThePackedDatabasesAndTheirReadersFindRows() throws Exception {
        // handles that an earlier test in this JVM left in the static fields
        DbTools.shiciDb = DbTools.gxjdDb = DbTools.zidianDb = null;
        App.main();
        assertTrue("the three databases are installed and opened",
                Backend.await(() -> DbTools.shiciDb != null && DbTools.gxjdDb != null && DbTools.zidianDb != null));

        // the poems in FhlTable's schema: a line is found as the games' look-up finds it
        assertEquals("静夜思", new FhlDao(DbTools.getDB()).getFhlByShiju("疑是地上霜").timu);

        // The chain game's reading rule: 觉 (jué, jiào) chains on to 教 (jiào), not to 低 (dī).
        assertEquals(2, Local.getInstance().getPyListByZi("觉").size());
        assertTrue(ScjlTools.isPinYinOk("教之道", new ArrayList<>(), "春眠不觉"));
        assertFalse(ScjlTools.isPinYinOk("低头思故乡", new ArrayList<>(), "春眠不觉"));

        // The classics reader: 三字经's chapter and its text, character by character.
        List<GxjdDetail> details = Local.getInstance().getGxjdDetailByGroup(GxjdTools.SZJ);
        assertEquals("人之初", details.get(0).zhangjie);
        assertEquals("人", Local.getInstance().getGxjdContent(DbTools.getGxjdDB(),
                GxjdTools.getGxjdTableName(GxjdTools.SZJ), details.get(0).bh).get(0).zi);
    }
}
