/*
 * Interface for loading person-centre data asynchronously. requestDriverInfo takes a Callback,
 * which hears either the server's info with the menu built from it or, when the request fails,
 * only a local default menu.
 */
package com.peltelin.driver.gsui.main.personcenter.model.repository;

import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.MenuItem;

import java.util.List;

/**
 * Loads the driver's info and menu for the person centre.
 */
public interface DriverInfoLoader {

    void requestDriverInfo(Callback callback);

    interface Callback {
        /** The server's info and the menu built from it. */
        void onSuccess(DInfoNewInfo info, List<MenuItem> items);

        /** The request failed; items is the local default menu. */
        void onFallback(List<MenuItem> items);
    }
}
