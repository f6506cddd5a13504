/*
 * Finishes startOnline, hiding the loading on every path. With errno 0 it marks the driver online,
 * reports it and notifies listeners. errno 13004 only sends the app lifecycle to background, with
 * no listener notification or toast. Other errors go to the intercept handler, and the message is
 * shown only when no intercept was handled.
 */
package com.peltelin.driver.homepage.intercept;

import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ToastUtil;

/**
 * setOnlineStatus(1) 开始上线回调：解析成败、应用在线状态、上报采集、通知监听，
 * errno=13004 单独处理，其余失败交给 InterceptHandler 处理拦截。
 */
class StartOnlineCallback implements ResponseCallback2<NSetOnlineStatusResponse> {

    final OnlineStatusManager manager;

    StartOnlineCallback(OnlineStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String requestId, NBaseResponse errorResponse) {
        // starting is cleared first. Listeners then get a null result, which counts as failure.
        manager.starting = false;
        manager.hideLoading();
        manager.notifyStartResult(null);
        if (errorResponse != null) {
            ToastUtil.show(errorResponse.getErrMsg());
            String ext = "startOff | errno |" + errorResponse.getErrno() + "| errMsg: " + errorResponse.getErrMsg();
            AppLogger.getInstance().info(ext);
        }
    }

    @Override
    public void onSuccess(String requestId, NSetOnlineStatusResponse result) {
        manager.hideLoading();
        // A null success response stops here, after hiding the loading, and no listener is
        // notified.
        if (result == null) {
            return;
        }
        if (result.getErrno() == 0) {
            // 开始接单成功：应用在线状态 + 采集上报 + 通知监听
            manager.setOnline(true);
            // Reports 9999. This path does not broadcast ACTION_ONLINE.
            manager.reportOnlineState(true);
            manager.notifyStartResult(result);
            AppLogger.getInstance().info("startOff | success");
        } else if (result.getErrno() == 13004) {
            AppLifecycleProxy.getInstance().setForeground(false);
        } else {
            // 处理拦截信息，未拦截时提示错误
            boolean handled = manager.interceptHandler.handleIntercept(true, result);
            if (!handled) {
                ToastUtil.show(result.getErrMsg());
            }
        }
    }
}
