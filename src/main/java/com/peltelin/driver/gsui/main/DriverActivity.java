/*
 * Hosts the person-center screen: it sets translucent light window options with a custom status
 * bar color, slides in from the right, and adds a PersonCenterFragment into the layout's content
 * container. Every close, by back or by finish, plays the matching slide-out animation.
 */
package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.personcenter.PersonCenterFragment;
import com.peltelin.driver.sdk.BaseRawActivity;

public class DriverActivity extends RawActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
                .setTranslucent(true).setLightMode(true)
                .setStatusBarColor(R.color.bg_personal_center).setFitSystemWindow(false).build();
        overridePendingTransition(R.anim.driver_sdk_slide_in_from_right,R.anim.slide_hold);
        backEnabled = false;
        setContentView(R.layout.activity_person_center);
        PersonCenterFragment fragment = new PersonCenterFragment();
        // The fragment is added on each creation, so a recreated activity adds a fresh
        // PersonCenterFragment into the same container.
        getSupportFragmentManager().beginTransaction().add(R.id.person_center_content,fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called explicitly after the base back handling, so the overridden finish below
        // runs and plays the slide-out animation.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish() so it replaces the default closing animation
        // for this exit.
        overridePendingTransition(R.anim.slide_hold,R.anim.driver_sdk_slide_out_to_right);
    }
}
