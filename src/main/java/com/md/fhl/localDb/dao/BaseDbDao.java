package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Common base of the local and chat database DAOs: holds the database handed in and runs the
 * SQL of the subclasses on it.
 */
public class BaseDbDao {

    protected SQLiteDatabase db;

    public BaseDbDao(SQLiteDatabase db) {
        this.db = db;
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    public Cursor query(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public void execute(String sql) {
        db.execSQL(sql);
    }

    public void execute(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    /**
     * A text value as an SQL literal: in single quotes, a quote inside doubled; null stays NULL.
     */
    public String quote(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }
}
