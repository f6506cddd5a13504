/*
 * Groups the error code constants used to annotate PushDispatcher's code parameters.
 */
package com.peltelin.driver.push.dispatch;

public @interface PushErrorCode {
    int ERROR_PRIMARY = 10061;
    int ERROR_SECONDARY = 10034;
    int ERROR_TIMEOUT = 90000;
    int ERROR_RETRY = 10011;
}
