/*
 * Reuses JxfhDao's table access, redirected to fhl_jstz by overriding initTableName.
 */
package com.md.fhl.localDb.dao;

import android.database.sqlite.SQLiteDatabase;

public class JstzDto extends JxfhDao {

    public JstzDto(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void initTableName() {
        TABLE_NAME = "fhl_jstz";
    }
}
