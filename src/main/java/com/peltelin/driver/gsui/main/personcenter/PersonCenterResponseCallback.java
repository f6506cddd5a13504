/*
 * DriverInfoLoader callback for PersonCenterFragment. Both outcomes end the loading state and
 * refill the adapter. Only a success also records the driver-info link that the settings button
 * uses.
 */
package com.peltelin.driver.gsui.main.personcenter;

import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.MenuItem;
import com.peltelin.driver.gsui.main.personcenter.model.repository.DriverInfoLoader;

import java.util.List;

/**
 * Ends the loading state and shows the driver and the menu; keeps the driver-info page for the
 * settings screen.
 */
class PersonCenterResponseCallback implements DriverInfoLoader.Callback {
    final PersonCenterFragment fragment;

    PersonCenterResponseCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DInfoNewInfo info, List<MenuItem> items) {
        fragment.hideLoading();
        // A missing data block and a missing driver both give a null driver. The adapter then
        // shows no header, and the link below becomes null.
        DInfoNewInfo.DriverInfo driverInfo = info.data != null ? info.data.mDriverInfo : null;
        // Kept on the fragment so that TitleBarClickHandler can read it when settings is tapped.
        fragment.driverInfoUrl = driverInfo != null ? driverInfo.mModifyDriverInfoUrl : null;
        fragment.adapter.setData(driverInfo, items);
    }

    @Override
    public void onFallback(List<MenuItem> items) {
        fragment.hideLoading();
        // No driver is passed, so the list shows only menu rows. driverInfoUrl keeps whatever
        // value it held before.
        fragment.adapter.setData(null, items);
    }
}
