/*
 * Singleton DriverSessionProvider that forwards every call to a delegate resolved once at
 * construction. When the delegate is null, object getters return null, numeric getters return 0,
 * isLoggedIn and isVerified return false, and setSessionToken drops the token. Callers reading the
 * session through this proxy must therefore treat null and 0 as "no session data" rather than
 * assume a value.
 */
package com.peltelin.driver.sdk.app;

/**
 * Forwards calls to the registered {@link DriverSessionProvider}; returns defaults when none is registered.
 */
public final class DriverSessionProxy implements DriverSessionProvider {
    /**
     * Fixed from the call chain keyed by DriverSessionProvider.class when the singleton is built;
     * being final, a null here means every method uses its fallback for the rest of the process.
     */
    private final DriverSessionProvider delegate = com.didichuxing.foundation.b.a_2.a(DriverSessionProvider.class).a();

    /**
     * Initialized by the JVM only on the first getInstance call, so the delegate is resolved when
     * the proxy is first needed, and just once.
     */
    private static final class DriverSessionHolder {
        static final DriverSessionProxy instance = new DriverSessionProxy();

        private DriverSessionHolder() {
        }
    }

    private DriverSessionProxy() {
    }

    public static final DriverSessionProxy getInstance() {
        return DriverSessionHolder.instance;
    }

    @Override
    public final boolean isLoggedIn() {
        // False without a delegate, so a missing provider reads as logged out.
        return this.delegate != null && this.delegate.isLoggedIn();
    }

    @Override
    public final String getPhone() {
        if (this.delegate != null) {
            return this.delegate.getPhone();
        }
        return null;
    }

    @Override
    public final String getToken() {
        if (this.delegate != null) {
            return this.delegate.getToken();
        }
        return null;
    }

    @Override
    public final String getTicket() {
        if (this.delegate != null) {
            return this.delegate.getTicket();
        }
        return null;
    }

    @Override
    public final String getUid() {
        if (this.delegate != null) {
            return this.delegate.getUid();
        }
        return null;
    }

    @Override
    public final long getLoginTime() {
        if (this.delegate != null) {
            return this.delegate.getLoginTime();
        }
        // Returns 0 with no delegate; a delegate that also returns 0 looks the same to callers.
        return 0;
    }

    @Override
    public final String getCityId() {
        if (this.delegate != null) {
            return this.delegate.getCityId();
        }
        return null;
    }

    @Override
    public final String getAreaCode() {
        if (this.delegate != null) {
            return this.delegate.getAreaCode();
        }
        return null;
    }

    @Override
    public final String getDriverId() {
        if (this.delegate != null) {
            return this.delegate.getDriverId();
        }
        return null;
    }

    @Override
    public final DialogInfo getDialogInfo() {
        if (this.delegate != null) {
            return this.delegate.getDialogInfo();
        }
        return null;
    }

    @Override
    public final String getCompanyName() {
        if (this.delegate != null) {
            return this.delegate.getCompanyName();
        }
        return null;
    }

    @Override
    public final void setSessionToken(String token) {
        // With no delegate the token is discarded, so a later getToken still returns null.
        if (this.delegate != null) {
            this.delegate.setSessionToken(token);
        }
    }

    @Override
    public final boolean isVerified() {
        // Same short-circuit as isLoggedIn: false whenever there is no delegate.
        return this.delegate != null && this.delegate.isVerified();
    }

    @Override
    public final String getChannelId() {
        if (this.delegate != null) {
            return this.delegate.getChannelId();
        }
        return null;
    }

    @Override
    public final int getAppVersionCode() {
        if (this.delegate != null) {
            return this.delegate.getAppVersionCode();
        }
        return 0;
    }

    @Override
    public final DriverInfo getDriverInfo() {
        if (this.delegate != null) {
            return this.delegate.getDriverInfo();
        }
        return null;
    }

    @Override
    public final String getDeviceId() {
        if (this.delegate != null) {
            return this.delegate.getDeviceId();
        }
        return null;
    }
}
