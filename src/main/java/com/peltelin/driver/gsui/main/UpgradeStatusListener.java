/*
 * Implements the upgrade SDK's StatusListener interface and keeps the MainActivity it was created
 * for. It declares no method bodies of its own.
 */
package com.peltelin.driver.gsui.main;

import com.didichuxing.upgrade.e.b.StatusListener;

/**
 * Told by the upgrade SDK about its check for MainActivity; the stand-in SDK tells nothing.
 */
class UpgradeStatusListener implements StatusListener {

    final MainActivity activity;

    UpgradeStatusListener(MainActivity activity) {
        this.activity = activity;
    }
}
