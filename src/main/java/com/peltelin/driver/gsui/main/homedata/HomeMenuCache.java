/*
 * Singleton holding the last home menu in a single volatile field, so a value written by update on
 * any thread is seen by get on every other thread. It starts null and is not persisted.
 */
package com.peltelin.driver.gsui.main.homedata;

import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * The home menu last loaded or received, kept in memory.
 */
final class HomeMenuCache {

    private static final HomeMenuCache INSTANCE = new HomeMenuCache();

    private volatile NIndexMenuResponse response;

    static HomeMenuCache getInstance() {
        return INSTANCE;
    }

    void update(NIndexMenuResponse response) {
        this.response = response;
    }

    NIndexMenuResponse get() {
        return response;
    }
}
