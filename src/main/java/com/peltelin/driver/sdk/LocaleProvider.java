/*
 * Reports the LanguageManager's current language as the locale, read afresh on every call.
 */
package com.peltelin.driver.sdk;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.peltelin.driver.sdk.lang.LanguageManager;

final class LocaleProvider implements OmegaConfig.ILocale {
    @Override
    public String getLocale() {
        return LanguageManager.getInstance().getLanguage();
    }
}
