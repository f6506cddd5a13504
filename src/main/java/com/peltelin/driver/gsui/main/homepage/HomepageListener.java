/*
 * Single-method callback that receives the whole new menu response each time it changes.
 */
package com.peltelin.driver.gsui.main.homepage;

import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Told when the home menu of MainActivity changes.
 */
public interface HomepageListener {
    void onDataChange(NIndexMenuResponse menuResponse);
}
