/*
 * Listening-state check screen. Callers open it through start, which works from any Context;
 * onCreate turns on the title bar, inflates the state-detect layout and sets a titled back control
 * that finishes the activity.
 */
package com.peltelin.driver.gsui.statedetected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The listening-state check page opened from the home's state button and from notifications.
 */
public class StateDetectActivity extends RawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        // From a context that is no activity the page opens in a new task.
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a service
            // or the application context; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
                .setTitleBarVisible(true).build();
        setContentView(R.layout.activity_state_detect);
        titleBar.setTitleHasBack(R.string.state_detect_title, v -> finish());
    }
}
