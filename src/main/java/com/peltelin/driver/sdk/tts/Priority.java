/*
 * Task.isInvalid checks for the INVALID value, and Task.compareTo orders tasks by getValue, so
 * ORDER at 4 plays before NAVI at 2 and PUSH_MSG at 0.
 */
package com.peltelin.driver.sdk.tts;

/**
 * 播报优先级. A larger value is a higher priority; the values 0 to 4 are the columns of
 * TaskPool's priority table, INVALID is never queued.
 */
public enum Priority {
    INVALID(-1),
    /** 普通推送消息: a newer one replaces the one playing, dropped under a higher one */
    PUSH_MSG(0),
    /** 重要推送消息 */
    PUSH_MSG_HP(1),
    /** 导航播报: a newer one replaces the one playing, dropped under a higher one */
    NAVI(2),
    /** 手动触发的播报 */
    MANUAL(3),
    /** 订单播报 */
    ORDER(4);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
