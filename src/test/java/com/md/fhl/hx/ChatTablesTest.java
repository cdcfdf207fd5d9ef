/*
 * Creates the six chat tables from their classes' create statements and inserts a row of the shape
 * each DAO writes into five of them. A missing column or a wrong table name fails the insert.
 * hx_msgs_table then gets two invites whose status column holds enum ordinals. The query by
 * userId, ordered by time descending, must return the newer one first and map its ordinal back to
 * GROUPINVITATION.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.db.table.ContactTable;
import com.md.fhl.hx.db.table.ContactTempTable;
import com.md.fhl.hx.db.table.HxGroupTable;
import com.md.fhl.hx.db.table.HxMsgsTable;
import com.md.fhl.hx.db.table.PrefTable;
import com.md.fhl.hx.db.table.RobotTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat database's tables take the rows that the chat DAOs write, and hx_msgs_table gives the
 * invites back newest first with their status ordinal.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTablesTest {

    @Test
    public void tablesTakeTheDaosRows() {
        // Opened straight from the application in mode 0 (private), with no helper, so these
        // create statements are the whole schema.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("com.mall.fhl.hxdb", 0, null);
        for (String sql : new String[]{ContactTable.getCreateTableSqlOrder(), HxGroupTable.getCreateTableSqlOrder(),
                ContactTempTable.getCreateTableSqlOrder(), HxMsgsTable.getCreateTableSqlOrder(),
                RobotTable.getCreateTableSqlOrder(), PrefTable.getCreateTableSqlOrder()}) {
            db.execSQL(sql);
        }
        db.execSQL("insert into hx_contact_table(userId,userName,nickName,letter,avatarUrl) values(?,?,?,?,?)",
                new Object[]{7, "mall_fhl_0000000008", "杜甫", "D", "a.png"});
        // add_time goes in as the text of a millisecond count.
        db.execSQL("insert into hx_contact_temp_table(userName,nickName,letter,avatarUrl,add_time) values(?,?,?,?,?)",
                new Object[]{"mall_fhl_0000000009", "王维", "W", "b.png", "1700000000000"});
        db.execSQL("insert into hx_group_table(userId,groupId,groupName) values(?,?,?)", new Object[]{7, "g1", "诗社"});
        db.execSQL("insert into hx_robots_table(userId,userName,nickName,avatarUrl) values(?,?,?,?)",
                new Object[]{7, "robot", "机器人", "c.png"});
        String insertMsg = "insert into hx_msgs_table(userId,fromUserName,groupName,groupId,time,reason,status,is_read,"
                + "groupInviter) values(?,?,?,?,?,?,?,?,?)";
        // Status is stored as the enum's ordinal, so reordering InviteMessageStatus would change
        // what stored rows mean.
        db.execSQL(insertMsg, new Object[]{7, "old", null, null, "900", "hi", InviteMessage.InviteMessageStatus.BEINVITEED.ordinal(), 0, null});
        db.execSQL(insertMsg, new Object[]{7, "new", "诗社", "g1", "1000", "join", InviteMessage.InviteMessageStatus.GROUPINVITATION.ordinal(), 0, "a"});
        // The row with time 1000 must come first. That requires time to compare as a number,
        // because as text "900" sorts above "1000".
        Cursor cursor = db.rawQuery("select * from hx_msgs_table where userId=? order by time DESC", new String[]{"7"});
        cursor.moveToFirst();
        assertEquals("new", cursor.getString(cursor.getColumnIndex("fromUserName")));
        assertEquals(InviteMessage.InviteMessageStatus.GROUPINVITATION,
                InviteMessage.InviteMessageStatus.values()[cursor.getInt(cursor.getColumnIndex("status"))]);
        assertEquals(2, cursor.getCount());
        cursor.close();
        // Index 2 below is groupName because of the order of this select, not the table's column
        // order.
        Cursor group = db.rawQuery("select _id, groupId, groupName from hx_group_table", null);
        group.moveToFirst();
        assertEquals("诗社", group.getString(2));
        group.close();
        // Closed here because the test opened the database itself.
        db.close();
    }
}
