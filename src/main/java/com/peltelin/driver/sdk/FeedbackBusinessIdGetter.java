/*
 * Supplies the feedback SDK's business id: the businessId of the current session's dialog info as
 * text, or the string 0 when there is no dialog info.
 */
package com.peltelin.driver.sdk;

import com.didichuxing.omega.sdk.feedback.FeedbackConfig;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

class FeedbackBusinessIdGetter implements FeedbackConfig.IGetBusinessId {
    final ThirdPartySdkInitializer owner;

    FeedbackBusinessIdGetter(ThirdPartySdkInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public String getBusinessId() {
        return DriverSessionProxy.getInstance().getDialogInfo() != null ? String.valueOf(DriverSessionProxy.getInstance().getDialogInfo().businessId) : "0";
    }
}
