/*
 * Serves the app language from LanguageManager to the Swarm toolkit. It keeps language-change
 * listeners in a Vector, whose add and remove are synchronized.
 */
package com.peltelin.driver.sdk.swarm;

import com.didichuxing.swarm.toolkit.LanguageService;
import com.peltelin.driver.sdk.AppContext;
import com.peltelin.driver.sdk.lang.LanguageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class LanguageProvider implements LanguageService {

    private final Vector<LanguageService.LanguageChangeListener> listeners = new Vector<>();

    public LanguageProvider(AppContext sdkContext) {
    }

    @Override
    public String getLanguage() {
        return LanguageManager.getInstance().getLanguage();
    }

    @Override
    public void addLanguageChangeListener(LanguageService.LanguageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeLanguageChangeListener(LanguageService.LanguageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<LanguageService.LanguageChangeListener> getLanguageChangeListeners() {
        // Returns a copy, so callers can iterate it while listeners are being added or removed.
        // Changing the returned list does not change the registered listeners.
        return new ArrayList<>(listeners);
    }
}
