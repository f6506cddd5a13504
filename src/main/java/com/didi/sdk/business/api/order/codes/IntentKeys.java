package com.didi.sdk.business.api.order.codes;

/**
 * A namespace only. Intent extras and actions match by exact string, so renaming a value breaks
 * any sender or receiver still using the old one.
 */
public interface IntentKeys {

    /**
     * ExtraKeys name Intent extras and ActionKeys name Intent actions. The key styles differ
     * (o_state and isOrderPreFinished lack the params_ prefix), so copy keys exactly.
     */
    interface Extras {
        /**
         * Keys for extra data.
         */
        interface ExtraKeys {
            /**
             * Key of order id.
             */
            String ORDER_ID_KEY = "params_oid";

            /**
             * Key of travel id.
             */
            String TRAVEL_ID_KEY = "params_travel_id";

            /**
             * Key of order status.
             */
            String ORDER_STATE_KEY = "o_state";

            /**
             * Key of order pre-finished.
             */
            String ORDER_PRE_FINISHED_KEY = "isOrderPreFinished";

            /**
             * Key of pay status.
             */
            String PAY_STATUS_KEY = "params_pay_status";

            /**
             * Key of data.
             */
            String DATA_KEY = "params_data";

            /**
             * Key of business id.
             */
            String BUSINESS_ID_KEY = "order_business_id";

            /**
             * Key of passenger id.
             */
            String PASSENGER_ID_KEY = "order_passenger_id";
        }

        /**
         * Keys for action data.
         */
        interface ActionKeys {
            /**
             * Action of order status changed.
             */
            String ACTION_STATUS_CHANGED = "action_order_status_changed";

            /**
             * Action of serving activity finished.
             */
            String ACTION_SERVING_FINISHED = "action_order_serving_activity_finished";

            /**
             * Action of order finish success.
             */
            String ACTION_FINISH_SUCCESS = "action_order_finish_success";

            /**
             * Action of cancel by driver.
             */
            String ACTION_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";

            /**
             * Action of cancel by passenger.
             */
            String ACTION_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";

            /**
             * Action of order status error.
             */
            String ACTION_STATUS_ERROR = "action_order_status_error";

            /**
             * Action of getting payment.
             */
            String ACTION_PAYMENT_FETCH = "ACTION_GET_PAYMENT";
        }
    }

}
