/*
 * Click handler that starts DriverActivity using the held MainView's context. Every click sends a
 * new explicit intent with no extras or flags, and the clicked view is not read.
 */
package com.peltelin.driver.gsui.main;

import android.content.Intent;
import android.view.View;

/**
 * The person-centre button of MainView opens the person centre.
 */
class MainViewClickListener implements View.OnClickListener {

    final MainView view;

    MainViewClickListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.context.startActivity(new Intent(view.context, DriverActivity.class));
    }
}
