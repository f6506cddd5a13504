/*
 * Trip-end screen built on RawActivity: it turns on the title bar through activityOptions, shows
 * an empty FrameLayout as its content, and sets the trip-end title with a back control that
 * finishes the activity.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The page shown when a trip has ended (extras params_scene, params_oid), opened through the app's
 * ActivityNavigator.
 */
public class TripEndActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
                .setTitleBarVisible(true).build();
        setContentView(new FrameLayout(this));
        titleBar.setTitleHasBack(R.string.trip_end_title, v -> finish());
    }
}
