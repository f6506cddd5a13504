package com.peltelin.driver.sdk;

import com.didichuxing.mas.sdk.quality.report.c;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

class QualityReportInfoProvider implements c.m {
    final ThirdPartySdkInitializer owner;

    QualityReportInfoProvider(ThirdPartySdkInitializer configurator) {
        this.owner = configurator;
    }

    @Override
    public String a() {
        String phone = DriverSessionProxy.getInstance().getPhoneNumber();
        // A missing phone number becomes an empty string, never null.
        return phone == null ? "" : phone;
    }
}
