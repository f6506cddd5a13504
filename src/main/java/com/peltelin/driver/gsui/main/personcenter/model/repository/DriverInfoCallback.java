/*
 * Adapts the network result to DriverInfoLoader.Callback. A response with errno 0 is turned into
 * menu rows by the repository and passed, with the response, to onSuccess. A failed request, a
 * non-zero errno or a null response instead delivers the repository's fallback menu to onFallback,
 * after a toast where there is a message. A null callback only drops delivery; the toasts still
 * show.
 */
package com.peltelin.driver.gsui.main.personcenter.model.repository;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.MenuItem;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ToastUtil;

import java.util.List;

class DriverInfoCallback implements ResponseCallback2<DInfoNewInfo> {
    final DriverInfoRepository owner;
    final DriverInfoLoader.Callback callback;

    DriverInfoCallback(DriverInfoRepository owner, DriverInfoLoader.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(String traceId, NBaseResponse errorData) {
        // 请求失败，弹Toast，然后加载默认数据展示
        if (errorData != null) {
            // errorData can be null. Then no toast is shown, but the fallback menu is still
            // delivered.
            ToastUtil.show(errorData.getErrMsg());
        }
        if (callback != null) {
            callback.onFallback(owner.getFallbackMenuItems());
        }
    }

    @Override
    public void onSuccess(String traceId, DInfoNewInfo response) {
        if (response != null) {
            // Only errno 0 counts as success; any other value, such as 1, toasts the server
            // message and falls back.
            if (response.getErrno() == 0) {
                if (callback != null) {
                    // 请求成功，获取数据
                    List<MenuItem> items = owner.buildMenuItems(response.data);
                    callback.onSuccess(response, items);
                }
            } else {
                // 请求失败，弹Toast，然后加载默认数据展示
                ToastUtil.show(response.getErrMsg());
                if (callback != null) {
                    callback.onFallback(owner.getFallbackMenuItems());
                }
            }
        } else {
            ToastUtil.show(R.string.driver_sdk_local_err_network);
            // 请求失败，弹Toast，然后加载默认数据展示
            if (callback != null) {
                callback.onFallback(owner.getFallbackMenuItems());
            }
        }
    }
}
