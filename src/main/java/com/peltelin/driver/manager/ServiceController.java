/*
 * Keeps one lazily created instance that holds the Application, which stop uses to shut down the
 * push service.
 */
package com.peltelin.driver.manager;

import android.app.Application;

import com.peltelin.driver.sdk.push.PushClient;

/**
 * Stops the app's background services when the app exits.
 */
public final class ServiceController {

    private static volatile ServiceController instance;

    private final Application application;

    public static ServiceController getInstance(Application application) {
        // Double-checked locking on the volatile field creates the instance once. The Application
        // from the first call is kept, and later arguments are ignored.
        if (instance == null) {
            synchronized (ServiceController.class) {
                if (instance == null) {
                    instance = new ServiceController(application);
                }
            }
        }
        return instance;
    }

    private ServiceController(Application application) {
        this.application = application;
    }

    /**
     * Stops the push service.
     */
    public void stop() {
        PushClient.getInstance().stopPushService(application);
    }
}
