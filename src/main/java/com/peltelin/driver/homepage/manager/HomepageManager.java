/*
 * Lazily created process-wide singleton whose onEnter hook ignores the context and action it
 * receives.
 */
package com.peltelin.driver.homepage.manager;

import android.content.Context;

public class HomepageManager {
    private static HomepageManager instance;

    private HomepageManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static HomepageManager getInstance() {
        if (instance == null) {
            instance = new HomepageManager();
        }
        return instance;
    }

    public void onEnter(Context context, int enterAction) {
    }
}
