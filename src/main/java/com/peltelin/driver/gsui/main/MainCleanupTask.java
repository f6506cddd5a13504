/*
 * Runnable that, when run, exits the whole application through RawActivity.exitApplication.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.base.RawActivity;

class MainCleanupTask implements Runnable {

   final MainActivity activity;

   MainCleanupTask(MainActivity activity) {
      this.activity = activity;
   }

    @Override
    public void run() {
        RawActivity.exitApplication();
    }
}
