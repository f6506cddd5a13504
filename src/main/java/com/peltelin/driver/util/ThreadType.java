/*
 * Two-value selector for the delivery thread; it holds no logic of its own.
 */
package com.peltelin.driver.util;

/**
 * Thread on which a network result is delivered: MAIN posts it to the main thread, WORKER hands
 * it over on the thread that received it.
 */
public enum ThreadType {
    MAIN,
    WORKER
}
