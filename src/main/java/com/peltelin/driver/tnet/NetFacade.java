package com.peltelin.driver.tnet;

/**
 * Thin entry point delegating everything to the DriverNetAdapter singleton.
 */
public final class NetFacade {
    private static final NetFacade INSTANCE = new NetFacade();

    public static NetFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the handle that cancel accepts; it is null for a null request.
     */
    public <T> Object request(NetRequest request, ResponseCallback2<T> listener) {
        return DriverNetAdapter.getInstance().execute(request, listener);
    }

    public boolean cancel(Object handle) {
        return DriverNetAdapter.getInstance().cancel(handle);
    }

    public boolean isCacheEnabled() {
        // Returns DriverNetAdapter.isCancelled(), which is always false.
        return DriverNetAdapter.getInstance().isCancelled();
    }
}
