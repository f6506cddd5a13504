package com.peltelin.driver.homepage.intercept;

/**
 * 下线结果 → 在线状态适配器：
 *  - onResult(true)  = 下线成功 => 应用 isOnline=false
 *  - onResult(false) = 下线失败 => 仍应用 isOnline=true
 */
class ConfirmCallbackAdapter implements OnlineStatusManager.ConfirmCallback {

    final OnlineStatusQueryCallback owner;

    ConfirmCallbackAdapter(OnlineStatusQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        // The parameter tells whether the offline request succeeded. true applies offline, false
        // keeps the driver online.
        if (success) {
            // 下线成功：应用离线状态
            owner.applyOnlineState(false);
        } else {
            // 下线失败：保持在线
            owner.applyOnlineState(true);
        }
    }
}
