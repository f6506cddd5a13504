/*
 * Click handler for the start-online button that ignores fast repeat taps, then looks up
 * presenter.toggleKey; when b() is true on the result it toasts the params_0 value and logs
 * "allow", otherwise it logs "not allow". Either way presenter.startDriving runs afterwards, so
 * the lookup only affects the toast and the log.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.util.Log;
import android.view.View;

import com.didichuxing.apollo.sdk.r;
import com.didi.sdk.tools.utils.DoubleClickUtil;
import com.peltelin.driver.util.ToastUtil;

class ApolloToggleClickListener implements View.OnClickListener {

   final ControlPanelPresenter presenter;

   ApolloToggleClickListener(ControlPanelPresenter presenter) {
      this.presenter = presenter;
   }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        r toggle = com.didichuxing.apollo.sdk.a_2.a(presenter.toggleKey);
        if (toggle.b()) {
            String params0 = toggle.c().a("params_0", "");
            ToastUtil.show("命中开关\n" +
                    "params_0参数的内容为" + params0);
            Log.i("apollo", "allow");
        } else {
            Log.i("apollo", "not allow");
        }

        presenter.startDriving();
    }
}
