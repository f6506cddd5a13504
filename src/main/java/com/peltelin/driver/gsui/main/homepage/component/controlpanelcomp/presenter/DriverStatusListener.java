/*
 * Passes OnlineStatusManager results on to ControlPanelPresenter: a successful start runs
 * handleOnline and a successful stop runs handleOffline, each followed by a debug log.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.sdk.log.AppLogger;

class DriverStatusListener implements OnlineStatusManager.OnlineStatusListener {

   final ControlPanelPresenter presenter;

   DriverStatusListener(ControlPanelPresenter presenter) {
      this.presenter = presenter;
   }

        @Override
        public void onStartOff(boolean success) {
            // A failed start changes nothing and logs nothing, so the panel keeps showing its
            // current state.
            if (success) {
                presenter.handleOnline();
                AppLogger.getInstance().debug("ControlPanelPresenter doStartOffSuccess");
            }
        }

        @Override
        public void onEndOff(boolean success) {
            // Stopping follows the same rule: only success reaches handleOffline.
            if (success) {
                presenter.handleOffline();
                AppLogger.getInstance().debug("ControlPanelPresenter doEndOffSuccess");
            }
        }
    }
