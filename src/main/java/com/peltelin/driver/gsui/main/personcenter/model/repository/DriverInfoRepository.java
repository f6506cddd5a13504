package com.peltelin.driver.gsui.main.personcenter.model.repository;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.MenuItem;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

import java.util.ArrayList;
import java.util.List;

public class DriverInfoRepository implements DriverInfoLoader {

    /** The action number of ActionDispatcher that clears the app's cache; it works offline. */
    private static final String ACTION_CLEAR_CACHE = "1";

    /**
     * Returns at once. The request runs on the background executor and the callback receives the
     * result.
     */
    public void requestDriverInfo(ResponseCallback2<DInfoNewInfo> callback){
        BackgroundExecutor.getInstance().execute(new DriverInfoRequestTask(this,callback));
    }

    @Override
    public void requestDriverInfo(DriverInfoLoader.Callback callback) {
        requestDriverInfo(new DriverInfoCallback(this, callback));
    }

    /** The server's tools as menu rows; without any, the default menu. */
    List<MenuItem> buildMenuItems(DInfoNewInfo.DInfoData data) {
        if (data == null || data.mTools == null) {
            return getFallbackMenuItems();
        }
        List<MenuItem> items = new ArrayList<>();
        for (DInfoNewInfo.ToolItem tool : data.mTools) {
            if (tool != null) {
                items.add(new MenuItem(tool.mToolKey, tool.mToolIconUrl, tool.mToolName, tool.mToolH5Name,
                        tool.mToolUrl, tool.mToolType));
            }
        }
        return items;
    }

    /** The menu shown when the server gave none: only what works without it. */
    List<MenuItem> getFallbackMenuItems() {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(ACTION_CLEAR_CACHE, null,
                DriverApplication.getInstance().getString(R.string.person_center_clear_cache), null, null,
                MenuItem.TYPE_ACTION));
        return items;
    }

}
