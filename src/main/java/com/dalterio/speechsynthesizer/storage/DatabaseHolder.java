/*
 * Abstract base whose constructor creates a DownloadDbHelper on the given context.
 */
package com.dalterio.speechsynthesizer.storage;

import android.content.Context;

public abstract class DatabaseHolder <T> {

    private DownloadDbHelper dbHelper;

    public DatabaseHolder(Context context) {

        dbHelper = new DownloadDbHelper(context);
    }

}
