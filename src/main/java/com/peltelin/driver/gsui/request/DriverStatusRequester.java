/*
 * Starts a driver-status check by queuing a DriverStatusTask on the shared background executor;
 * the call returns without waiting, and the StateDetectResult comes back through the callback.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.gsui.statedetected.StateDetectResult;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class DriverStatusRequester {
    public DriverStatusRequester() {
    }


    public void fetchDriverStatus(ResponseCallback2<StateDetectResult> callback) {
        BackgroundExecutor.getInstance().execute(new DriverStatusTask(this, callback));
    }
}
