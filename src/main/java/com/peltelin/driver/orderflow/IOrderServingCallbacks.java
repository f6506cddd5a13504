/*
 * Groups the callback interfaces of the order flow. OrderGrabber takes onGetOrderDetailData as the
 * sign that an order arrived and onPostGetOrderDetail as the end of the detail request.
 */
package com.peltelin.driver.orderflow;

import android.os.Bundle;

import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Callbacks of the order flow: opening an order, its detail request, end of charging and end of trip.
 */
public interface IOrderServingCallbacks {

    interface ServingCallback {
        void onOrderOpened(String oid, boolean success);
    }

    interface OrderDetailCallbacks {
        void onPreGetOrderDetail();

        void onGetOrderDetailData();

        void onPostGetOrderDetail();
    }

    interface OrderEndCallbacks {
        void onEndChargeSuccess(Bundle bundleData);

        void onEndChargeFail(NBaseResponse response);
    }

    interface ITripEndCallback {
        void onTripEndSuccess(NBaseResponse response);

        void onTripEndFail(NBaseResponse response);
    }
}
