/*
 * Integer codes for broadcast order states, order modes, a set flag and a none value;
 * ORDER_MODE_ZHIPAI is compared with BroadOrder.mIsZhipaiOrder.
 */
package com.peltelin.driver.broadorder;

public interface BroadOrderConstants {

    // order state
    int ORDER_STATE_IDLE = 0;
    int ORDER_STATE_ACTIVE = 1;
    int ORDER_STATE_CANCELLED = 4;
    int ORDER_STATE_TIMEOUT = 5;
    int ORDER_STATE_FINISHED = 7;
    int ORDER_STATE_GRABBED = 2;
    int ORDER_STATE_MAX = 11;

    // order mode (mIsZhipaiOrder)
    int ORDER_MODE_NORMAL = 0;
    int ORDER_MODE_ZHIPAI = 1;

    // order flag
    int ORDER_FLAG_SET = 1;

    int ORDER_NONE = 0;

}
