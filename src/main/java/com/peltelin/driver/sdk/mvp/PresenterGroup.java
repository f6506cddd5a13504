/*
 * Page-level presenter base that keeps the context and the page's Bundle from construction.
 * attachView stores the view before calling onCreate with that same Bundle, and detachView runs
 * onDestroy before clearing the view, so both hooks can still use mView. isActive reports whether
 * a view is attached right now.
 */
package com.peltelin.driver.sdk.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Presenter of a page, created with the page's arguments. onCreate runs when the view is
 * attached, onDestroy when it is detached.
 */
public abstract class PresenterGroup<V> {

    protected final Context mContext;

    protected final Bundle mBundle;

    protected V mView;

    public PresenterGroup(Context context, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
    }

    public void attachView(V view) {
        this.mView = view;
        onCreate(mBundle);
    }

    public void detachView() {
        onDestroy();
        this.mView = null;
    }

    /** True while a view is attached. */
    public boolean isActive() {
        return mView != null;
    }

    /** The activity the presenter was created with, or null for another context. */
    protected Activity getHostActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    protected void onCreate(Bundle bundle) {
    }

    protected void onDestroy() {
    }
}
