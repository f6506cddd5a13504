/*
 * Runnable that reruns the location switch check with no result callback.
 */
package com.peltelin.driver.util;

final class DelayedCheckTask implements Runnable {
    @Override
    public void run() {
        LocationPermissionUtils.checkLocationSwitch(null);
    }
}
