/*
 * A stateless singleton that reads the JVM default locale on every call, so a locale change shows
 * up at the next call.
 */
package com.peltelin.driver.sdk.lang;

import java.util.Locale;

/**
 * The app's language follows the device locale.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    /** The locale as a language tag, e.g. "zh-CN". */
    public String getLanguage() {
        return getLocale().toLanguageTag();
    }
}
