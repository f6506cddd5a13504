/*
 * Routes clicks to the presenter by view id; any other id is ignored.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

import android.view.View;

import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.orderpage.model.OrderPageHelper;

/**
 * The order page's buttons: grab starts the grab, close gives the order up.
 */
class OrderActionClickListener implements View.OnClickListener {

    final BaseOrderShowPresenter presenter;

    OrderActionClickListener(BaseOrderShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_grab_btn) {
            // The flag and the click time are set before grabOrder runs, so any code it reaches
            // already sees the grab as requested.
            OrderPageHelper.markGrabRequested();
            presenter.lastStriveTime = TimeUtil.currentTimeMillis();
            presenter.grabOrder();
        } else if (v.getId() == R.id.order_close_btn) {
            // Close goes straight to onCloseClick and leaves the grab state unchanged.
            presenter.onCloseClick();
        }
    }
}
