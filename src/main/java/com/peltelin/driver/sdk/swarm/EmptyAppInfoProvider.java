/*
 * Meets AppInfoService with a constant empty string; the constructor exists only to match the
 * signature Activator calls.
 */
package com.peltelin.driver.sdk.swarm;

import com.didichuxing.swarm.toolkit.AppInfoService;
import com.peltelin.driver.sdk.AppContext;

/**
 * Always reports empty app info; the AppContext argument is not used.
 */
final class EmptyAppInfoProvider implements AppInfoService {

    public EmptyAppInfoProvider(AppContext sdkContext) {
    }

    @Override
    public String getInfo() {
        return "";
    }
}
