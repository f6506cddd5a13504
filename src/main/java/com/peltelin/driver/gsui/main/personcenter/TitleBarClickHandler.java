/*
 * One click handler shared by both title bar buttons, which are told apart by view id.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.app.Activity;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.navigator.PersonCenterNavigator;

/**
 * The settings button opens Settings with the driver-info page; back closes the person centre.
 */
class TitleBarClickHandler implements View.OnClickListener {
    final PersonCenterFragment fragment;

    TitleBarClickHandler(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // A fragment that is no longer attached has no activity, so the click is ignored.
        if (activity == null) {
            return;
        }
        if (v.getId() == R.id.title_bar_right) {
            // driverInfoUrl is still null until a successful load has set it.
            PersonCenterNavigator.getInstance().openSettings(activity, fragment.driverInfoUrl);
        } else {
            // Any id other than the right button, including back, finishes the host activity.
            activity.finish();
        }
    }
}
