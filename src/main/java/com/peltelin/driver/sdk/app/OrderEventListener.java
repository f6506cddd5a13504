/*
 * Order event contract: received and dispatched events pass an order id and a Bundle; order
 * updates pass NOrderInfo and an Intent.
 */
package com.peltelin.driver.sdk.app;

import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

@com.didichuxing.foundation.b.a.b
public interface OrderEventListener {
    void onEventDispatched(String orderId, Bundle bundle);

    void onEventReceived(String orderId, Bundle bundle);

    void onOrderUpdated(NOrderInfo nOrderInfo, Intent intent);
}
