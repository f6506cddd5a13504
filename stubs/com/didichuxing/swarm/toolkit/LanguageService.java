// Stand-in for the plug-in framework's toolkit (outside SDK, not available here): a service the app offers to it.
package com.didichuxing.swarm.toolkit;

import java.util.List;

public interface LanguageService {
    String getLanguage();

    void addLanguageChangeListener(LanguageChangeListener listener);

    void removeLanguageChangeListener(LanguageChangeListener listener);

    List<LanguageChangeListener> getLanguageChangeListeners();

    interface LanguageChangeListener {
    }
}
