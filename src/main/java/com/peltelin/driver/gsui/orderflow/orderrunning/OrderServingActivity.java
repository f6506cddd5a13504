/*
 * Order-serving screen built on RawActivity: it turns on the title bar through activityOptions,
 * shows an empty FrameLayout as its content, and sets a titled back control that finishes the
 * activity.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The page of the order being served (extra params_oid), opened through the app's ActivityNavigator.
 */
public class OrderServingActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
                .setTitleBarVisible(true).build();
        setContentView(new FrameLayout(this));
        titleBar.setTitleHasBack(R.string.order_serving_title, v -> finish());
    }

    /**
     * Overrides the RawActivity check to mark this activity as the order-serving page; the answer
     * is true unconditionally.
     */
    @Override
    public boolean isOrderServingPage() {
        return true;
    }
}
