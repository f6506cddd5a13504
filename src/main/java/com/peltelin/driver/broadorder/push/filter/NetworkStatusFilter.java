/*
 * Filters on network availability and supplies a fixed filter request: code 1001, category 1,
 * limit 8.
 */
package com.peltelin.driver.broadorder.push.filter;

import com.peltelin.driver.broadorder.push.contract.OrderFilter;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.AppUtil;

public class NetworkStatusFilter implements OrderFilter {

    /**
     * One request instance is reused and returned by every createRequest call, so callers share
     * it.
     */
    FilterRequest request = new FilterRequest();

    @Override
    public FilterRequest createRequest() {
        // Resetting first clears values left by an earlier call before the fixed ones are written.
        resetRequest();
        request.code = 1001;
        request.category = 1;
        request.limit = 8;
        return request;
    }

    @Override
    public boolean accept(Object param) {
        // Returns true only while the application context reports a usable network.
        return AppUtil.isNetworkAvailable(DriverApplication.getInstance().getApplication());
    }

    private void resetRequest() {
        if (null == request) {
            request = new FilterRequest();
        } else {
            request.reset();
        }
    }
}
