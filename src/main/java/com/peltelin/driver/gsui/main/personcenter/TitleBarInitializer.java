/*
 * Does all its work in the constructor. It finds the person-centre title bar and sets the title
 * and settings text, with one handler for both clicks. The activity's content view must already be
 * set, or the lookup returns null.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.app.Activity;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;

/**
 * Sets up the person centre's own title bar: back, title and the settings button, both handled by
 * the click handler.
 */
class TitleBarInitializer {

    TitleBarInitializer(Activity activity, TitleBarClickHandler clickHandler) {
        TitleBar titleBar = activity.findViewById(R.id.person_center_title_bar);
        titleBar.setTitle(activity.getString(R.string.person_center_title), clickHandler,
                activity.getString(R.string.settings_title), clickHandler);
    }
}
