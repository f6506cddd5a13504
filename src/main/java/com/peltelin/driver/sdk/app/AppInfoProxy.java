/*
 * Exposes app identity and build values through one process-wide instance that forwards each
 * getter to a delegate obtained once, when that instance is built. When the delegate is null,
 * every String getter yields null and getVersionCode yields 0, so callers must handle those values
 * as "unknown".
 */
package com.peltelin.driver.sdk.app;

/**
 * Forwards calls to the registered {@link AppInfoProvider}; returns defaults when none is registered.
 */
public final class AppInfoProxy implements AppInfoProvider {
    /**
     * Resolved once at construction from the call chain keyed by AppInfoProvider.class; being
     * final, it keeps that result, null included, for the life of the singleton.
     */
    private final AppInfoProvider delegate = com.didichuxing.foundation.b.a_2.a(AppInfoProvider.class).a();

    /**
     * Lazy holder: the JVM initializes this class, and so builds the instance, only on the first
     * getInstance call, and only once.
     */
    private static final class AppInfoHolder {
        static final AppInfoProxy instance = new AppInfoProxy();

        private AppInfoHolder() {
        }
    }

    private AppInfoProxy() {
    }

    public static final AppInfoProxy getInstance() {
        return AppInfoHolder.instance;
    }

    @Override
    public final String getAppName() {
        if (this.delegate != null) {
            return this.delegate.getAppName();
        }
        return null;
    }

    @Override
    public final int getVersionCode() {
        if (this.delegate != null) {
            return this.delegate.getVersionCode();
        }
        // 0 is the fallback with no delegate, so a version code of 0 cannot be told apart from a
        // missing provider.
        return 0;
    }

    @Override
    public final String getVersionName() {
        if (this.delegate != null) {
            return this.delegate.getVersionName();
        }
        return null;
    }

    @Override
    public final String getChannel() {
        if (this.delegate != null) {
            return this.delegate.getChannel();
        }
        return null;
    }

    @Override
    public final String getPackageName() {
        if (this.delegate != null) {
            return this.delegate.getPackageName();
        }
        return null;
    }

    @Override
    public final String getBuildType() {
        if (this.delegate != null) {
            return this.delegate.getBuildType();
        }
        return null;
    }

    @Override
    public final String getAppId() {
        if (this.delegate != null) {
            return this.delegate.getAppId();
        }
        return null;
    }

    @Override
    public final String getHost() {
        if (this.delegate != null) {
            return this.delegate.getHost();
        }
        return null;
    }
}
