package com.peltelin.driver.gsui.base;

import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.NavBackManager;

/**
 * The back-to-caller button NavBackManager puts on each page: one layout for every style.
 */
class NavBackViewProvider implements NavBackManager.NavViewProvider {

    final DriverApplicationDelegate delegate;

    NavBackViewProvider(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int resolveStyle(int style) {
        return R.layout.driver_nav_back;
    }

    @Override
    public TextView findNavText(int style, View navView) {
        return navView.findViewById(R.id.nav_back_text);
    }
}
