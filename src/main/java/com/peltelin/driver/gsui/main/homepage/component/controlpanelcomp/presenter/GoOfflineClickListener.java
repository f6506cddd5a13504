package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.view.View;

import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.util.CryptoUtil;

class GoOfflineClickListener implements View.OnClickListener {

   final ControlPanelPresenter presenter;

   GoOfflineClickListener(ControlPanelPresenter presenter) {
      this.presenter = presenter;
   }

    /**
     * The view is not changed here. The offline state is drawn when onEndOff(true) reaches
     * handleOffline.
     */
    @Override
    public void onClick(View v) {
        if (CryptoUtil.isClickBlocked()) {
            return;
        }
        OnlineStatusManager.getInstance().stopOnline();
    }
}
