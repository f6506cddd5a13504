/*
 * Dialog callback for the GPS-only location state: on confirm it opens location settings from the
 * main activity, passing the state it was built with.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.gsui.base.RawActivity;

final class GpsOnlyCallback implements LocationPermissionUtils.DialogCallback {
    final PermissionSwitchUtils.PermissionSwitchState state;

    GpsOnlyCallback(PermissionSwitchUtils.PermissionSwitchState state) {
        this.state = state;
    }

    @Override
    public void onConfirm() {
        CryptoUtil.openLocationSettings(RawActivity.getMainActivity(), state);
    }
}
