package com.peltelin.driver.sdk.app;

/**
 * App identity and the API host, read through AppInfoProxy.
 */
@com.didichuxing.foundation.b.a.b
public interface AppInfoProvider {
    String getAppName();

    int getVersionCode();

    String getVersionName();

    String getChannel();

    String getPackageName();

    String getBuildType();

    String getAppId();

    /**
     * Base URL of the app's API server, ending with "/"; request paths are appended to it.
     */
    String getHost();
}
