/*
 * Base presenter for one view: attachView stores the view and then calls init, while detachView
 * calls release while the view is still set and only then clears it.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Context;

/**
 * Presenter of one view: attaching the view starts it, detaching releases it.
 */
public abstract class IPresenter<V> {

    protected final Context context;

    protected V view;

    public IPresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
        init();
    }

    public void detachView() {
        release();
        this.view = null;
    }

    public abstract void init();

    public abstract void release();
}
