/*
 * AsyncTask that does no work: its background step returns null at once and it publishes no
 * progress.
 */
package com.peltelin.driver.sdk;

import android.os.AsyncTask;

/**
 * 空的异步任务
 */
final class EmptyAsyncTask extends AsyncTask<Void, Object, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
