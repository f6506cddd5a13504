/*
 * Static helpers that create and drop one table named after the DownloadRecord class. Both catch
 * any SQL exception, print its stack trace and log its message at debug level, so callers never
 * see a failure.
 */
package com.dalterio.speechsynthesizer.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalterio.speechsynthesizer.util.Logger;

public class DownloadTable extends DatabaseHolder<DownloadRecord>{
    private static final String tableName = DownloadRecord.class.getSimpleName();
    public DownloadTable(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db) {
        try {
            // Besides the autoincrement _id key, each row holds id, tag, uri, start, end and
            // finished columns.
            db.execSQL("create table " + tableName + "(_id integer primary key autoincrement, " +
                    "id integer, tag text, uri text, start long, end long, finished long)");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(e.getMessage());
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL("drop table if exists " + tableName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(e.getMessage());
        }
    }
}
