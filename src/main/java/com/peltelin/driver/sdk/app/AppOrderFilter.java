/*
 * A singleton with one volatile flag, so a read on any thread sees the latest write; the field
 * starts false.
 */
package com.peltelin.driver.sdk.app;

/**
 * App-wide switch that keeps every pushed order away; off unless the app turns it on.
 */
public final class AppOrderFilter {

    private static final AppOrderFilter INSTANCE = new AppOrderFilter();

    private volatile boolean filtering;

    public static AppOrderFilter getInstance() {
        return INSTANCE;
    }

    private AppOrderFilter() {
    }

    public boolean isFiltering() {
        return filtering;
    }
}
