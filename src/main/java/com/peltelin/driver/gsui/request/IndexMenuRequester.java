/*
 * Queues an IndexMenuTask on the shared background executor, so the menu fetch runs off the
 * calling thread and its result goes to the given callback.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class IndexMenuRequester {
    public IndexMenuRequester() {
    }


    public void fetchIndexMenu(ResponseCallback2<NIndexMenuResponse> callback) {
        BackgroundExecutor.getInstance().execute(new IndexMenuTask(this, callback));
    }
}
