/*
 * Lets tests act as the platform around the app's process. fresh() puts app statics that
 * Robolectric keeps between tests back to their new-process values. restart() calls fresh() and
 * then builds, attaches and creates a new DriverApplication in the order the platform uses on a
 * launch. trapExit() and releaseExit() bracket a test and turn System.exit into a thrown
 * ExitTrapped while in force. fresh() reaches fields by name through reflection, so a renamed
 * field fails here with NoSuchFieldException.
 */
package com.peltelin.driver.sdk;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.tools.utils.DoubleClickUtil;
import com.peltelin.driver.gsui.orderflow.common.component.safetycard.GuardIconAttachHelper;
import com.peltelin.driver.home.HomeRepository;
import com.peltelin.driver.home.request.HomeRequests;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.util.LoadingHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;

/**
 * The host's part around the app's process: a fresh process for each test, a new process after the
 * app ended its own, and System.exit kept from ending the JVM.
 */
public final class HostProcess {

    /** Thrown by System.exit while {@link #trapExit()} is in force. */
    public static final class ExitTrapped extends SecurityException {
        /**
         * The code passed to System.exit, so tests can check how the process ended, for example 0
         * for a normal end.
         */
        public final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private HostProcess() {
    }

    /**
     * Robolectric keeps app statics between tests: drop the ones a new process would not have.
     */
    public static void fresh() throws Exception {
        // Nulling the singleton makes the next getInstance build a new manager, as a new process
        // would.
        Field instance = PrivacyPermissionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Pages tracked by the old process are not pages of the new one.
        BaseRawActivity.activities.clear();
        // no home refresh of the old process is running or waiting, nor holds back the next one
        HomeRepository.Companion.setCurrentHandler(null);
        HomeRepository.Companion.setPendingHandler(null);
        // Each of these static timestamps goes back to 0, the value it has before any request of a
        // new process.
        for (String name : new String[]{"lastIndexTime", "lastRewardTime", "lastGeoTime"}) {
            Field field = HomeRequests.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
        // nor was anything clicked yet (the double-click guard)
        Field lastClick = DoubleClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // nor is a loading dialog of the old process up (its window went with the old main looper)
        Field loading = LoadingHelper.class.getDeclaredField("dialog");
        loading.setAccessible(true);
        // The field is on the singleton rather than static, so it is cleared on the instance
        // getInstance returns.
        loading.set(LoadingHelper.getInstance(), null);
        // the key-value storage is set up again for the new process's application
        try {
            // Looked up by name so this compiles without the class. Setting mInit to false lets
            // the storage initialize again against the new application.
            Field kvInit = Class.forName("com.didi.sdk.foundation.storage.KVStorageFactory").getDeclaredField("mInit");
            kvInit.setAccessible(true);
            kvInit.setBoolean(null, false);
        } catch (ClassNotFoundException notInTheBuild) {
            // nothing to set up again
        }
    }

    /**
     * A new process of the app: a new application object is attached to the app's context and
     * created, as the host does on a launch after the old process ended.
     */
    public static DriverApplication restart() throws Exception {
        fresh();
        // The new application reuses the base context of the current one, so it sees the same
        // resources and files.
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // RuntimeEnvironment.application is switched before attach and onCreate, so anything they
        // start that asks Robolectric for the application already gets this one.
        DriverApplication app = new DriverApplication();
        // Activities made from now on belong to the new process's application.
        RuntimeEnvironment.application = app;
        // attach is not public framework API, so it is reached by reflection. It must run before
        // onCreate, the order the platform keeps, so the application has its base context when it
        // starts.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base);
        app.onCreate();
        // the guard icon's helper is made once in this JVM: its page hooks go on the new application
        Constructor<?> guard = Class.forName(GuardIconAttachHelper.class.getPackage().getName() + ".GuardLifecycleCallbacks")
                .getDeclaredConstructor(GuardIconAttachHelper.class);
        // The nested callbacks class is found by name in the helper's package and its constructor
        // made accessible. A fresh instance wraps the existing helper singleton.
        guard.setAccessible(true);
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) guard.newInstance(GuardIconAttachHelper.getInstance()));
        return app;
    }

    @SuppressWarnings("removal")
    public static void trapExit() {
        // Every System.exit now throws ExitTrapped on the calling thread, so a click that ends the
        // process surfaces in the test as an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            // Both permission checks are left empty so everything else keeps working, including
            // the later call in releaseExit that removes this manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
    }

    @SuppressWarnings("removal")
    public static void releaseExit() {
        // Pairs with trapExit in the test's tear-down; without it later tests would keep the trap.
        System.setSecurityManager(null);
    }
}
