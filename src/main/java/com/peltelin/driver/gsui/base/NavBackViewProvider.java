/*
 * The app's back-to-caller view for NavBackManager. NavBackManager asks resolveStyle for a layout
 * id and then asks findNavText for the label inside the inflated view. Only style 1 maps to a
 * layout.
 */
package com.peltelin.driver.gsui.base;

import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.NavBackManager;

/**
 * The back-to-caller button NavBackManager puts on each page: a layout for the link's style 1; a
 * link without a style gets none (-1), as NavBackManager then has no text to put on it.
 */
class NavBackViewProvider implements NavBackManager.NavViewProvider {

    final DriverApplicationDelegate delegate;

    NavBackViewProvider(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int resolveStyle(int style) {
        return style == NavBackManager.STYLE_ONE ? R.layout.driver_nav_back : -1;
    }

    @Override
    public TextView findNavText(int style, View navView) {
        // The style is not consulted here. Any view passed in must hold nav_back_text, or
        // findViewById returns null.
        return navView.findViewById(R.id.nav_back_text);
    }
}
