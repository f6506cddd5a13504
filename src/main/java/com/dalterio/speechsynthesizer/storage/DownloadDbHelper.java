/*
 * Manages the download.db SQLite database at schema version 1 and hands table creation and removal
 * to DownloadTable. The tables are created the first time the database is opened.
 */
package com.dalterio.speechsynthesizer.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String dbName = "download.db";
    private static final int version = 1;   // 数据库版本号

    public DownloadDbHelper(Context context) {
        super(context, dbName, null, version);
    }

    void createTables(SQLiteDatabase db) {
        DownloadTable.createTable(db);
    }


    void dropTables(SQLiteDatabase db) {
        DownloadTable.dropTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * onUpgrade传入的参数是当前数据库的版本号和要升级的版本号。
     * 可以根据新旧版本号的判断，做升级的SQL修改。
     * */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any upgrade drops and recreates the table, so every stored row is lost whatever the old
        // and new version numbers are.
        dropTables(db);
        createTables(db);
    }
}
