/*
 * Background step of the location switch check. It reads the current switch state from the
 * application context, then posts it through HandlerUtil wrapped in a StateDispatchTask that
 * carries this task's callback.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.gsui.base.AppContextHolder;

final class LocationSwitchTask implements Runnable {

    final LocationPermissionUtils.PermissionCallback callback;

    LocationSwitchTask(LocationPermissionUtils.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PermissionSwitchUtils.PermissionSwitchState state =
                PermissionSwitchUtils.getLocationSwitchState(AppContextHolder.getApplication());
        HandlerUtil.post(new StateDispatchTask(this, state));
    }

}
