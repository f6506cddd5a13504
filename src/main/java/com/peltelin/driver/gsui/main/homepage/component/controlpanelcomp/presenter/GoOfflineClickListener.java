/*
 * Click handler for the go-offline button that, unless the tap is a fast repeat, asks
 * OnlineStatusManager to stop online; the panel changes only when onEndOff later reports success.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.view.View;

import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.didi.sdk.tools.utils.DoubleClickUtil;

class GoOfflineClickListener implements View.OnClickListener {

   final ControlPanelPresenter presenter;

   GoOfflineClickListener(ControlPanelPresenter presenter) {
      this.presenter = presenter;
   }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        OnlineStatusManager.getInstance().stopOnline();
    }
}
