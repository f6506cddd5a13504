/*
 * Queues a LocationAndConfigInitTask on the background executor during application creation,
 * keeping that work off the calling thread.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.executor.BackgroundExecutor;

@com.didichuxing.foundation.b.a.a_2(a = ApplicationLifecycleListener.class, b = -1)
public class ExtendedApplicationLifecycleListener extends AbstractApplicationLifecycleListener {
    @Override
    public void onCreate(AppContext appContext) {
        BackgroundExecutor.getInstance().execute(new LocationAndConfigInitTask(this));
    }
}
