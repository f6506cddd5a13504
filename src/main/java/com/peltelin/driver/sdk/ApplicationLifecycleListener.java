package com.peltelin.driver.sdk;

/**
 * The type under which lifecycle listeners are registered for the a_2 lookup;
 * DriverApplicationLifecycleListener hands every callback on to each of them.
 */
public interface ApplicationLifecycleListener extends ApplicationLifecycle {
}
