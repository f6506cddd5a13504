/*
 * Supplies the quality report SDK with the current session uid, read from DriverSessionProxy on
 * each call.
 */
package com.peltelin.driver.sdk;

import com.didichuxing.mas.sdk.quality.report.c;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

class QualityReportInfoProvider implements c.m {
    final ThirdPartySdkInitializer owner;

    QualityReportInfoProvider(ThirdPartySdkInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public String a() {
        String uid = DriverSessionProxy.getInstance().getUid();
        // A missing uid becomes an empty string, never null.
        return uid == null ? "" : uid;
    }
}
