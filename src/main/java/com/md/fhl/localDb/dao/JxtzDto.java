package com.md.fhl.localDb.dao;

import android.database.sqlite.SQLiteDatabase;

public class JxtzDto extends JxfhDao {

    public JxtzDto(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void initTableName() {
        // Points the inherited JxfhDao logic at the fhl_jxtz table.
        TABLE_NAME = "fhl_jxtz";
    }
}
