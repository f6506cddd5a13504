/*
 * Syncs the local online state from dGetOnlineStatus. With errno 0 it applies the server's online
 * flag directly, unless the server reports the driver online and needing to go offline. In that
 * case it runs goOffline and applies the outcome through ConfirmCallbackAdapter. applyOnlineState
 * sets the flag, reports to DataCollector and broadcasts, in that order.
 */
package com.peltelin.driver.homepage.intercept;

import com.peltelin.driver.homepage.model.NGetOnlineStatus;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * dGetOnlineStatus 查询回调：解析司机在线状态；若后端提示“需要下线”则触发停止接单流程。
 */
class OnlineStatusQueryCallback implements ResponseCallback2<NGetOnlineStatus> {

    final OnlineStatusManager manager;

    OnlineStatusQueryCallback(OnlineStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String requestId, NGetOnlineStatus data) {
        if (data != null && data.getErrno() == 0) {
            // Both flags are compared with 1; any other value means false.
            boolean isOnline = data.data.isOnline == 1;
            // needOffline is ignored when the server already reports the driver offline.
            boolean needOffline = isOnline && data.data.needOffline == 1;
            if (needOffline) {
                // 需要下线：走下线流程，结果回到 applyOnlineState
                manager.goOffline(false, new ConfirmCallbackAdapter(this));
            } else {
                applyOnlineState(isOnline);
            }
        }
    }

    @Override
    public void onFailure(String requestId, NBaseResponse errorResponse) {
        // 失败时不做处理
    }

    /** 应用最终在线状态：内部开关 + 数据采集上报 + 广播通知。 */
    final void applyOnlineState(boolean isOnline) {
        manager.setOnline(isOnline);
        manager.reportOnlineState(isOnline);
        manager.broadcastOnlineState(isOnline);
    }
}
