/*
 * Entry point for broadcast orders on the driver side. pushOrder and openOrderPage each record an
 * order state, a low-memory flag and a grab time, then trim memory and play an audio tip.
 * pushOrder then speaks the order text and notifies new-order listeners, while openOrderPage opens
 * the order screen through OrderGrabber with a Bundle of extras. notifyGrabResult records a grab
 * result and sends a local broadcast. All state lives on the one singleton, so calls from
 * different entry points overwrite the same fields.
 */
package com.peltelin.driver.broadorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.core.OrderPageTracker;
import com.peltelin.driver.broadorder.util.BroadOrderUtil;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.NewOrderNotifier;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.tnet.NBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播单入口
 */
public final class BroadOrderManager {

    public static final String ACTION_GRAB_ORDER_RESULT = "action_grab_order_result";

    /**
     * Last state set: ORDER_STATE_ACTIVE after pushOrder, ORDER_STATE_GRABBED after openOrderPage.
     */
    private int orderStatus;

    private boolean lowMemory;

    /**
     * mIsZhipaiOrder of the last pushed order, or -1 when that order was null or was opened
     * directly.
     */
    private int zhipaiFlag;

    /**
     * elapsedRealtime of the last push or open; when memory was low it keeps its earlier value,
     * and resetGrabTime sets it to 0.
     */
    private long lastGrabTime;

    public static final BroadOrderManager getInstance() {
        return SingletonHolder.instance;
    }

    private BroadOrderManager() {

    }

    // 重置抢单时间
    public void resetGrabTime() {
        if (lastGrabTime > 0) {
            lastGrabTime = 0;
        }
    }

    /**
     * 订单推送过来，响应推送订单
     */
    public void pushOrder(BroadOrder order) {
        // Recording comes before any null check, so a null order is still passed to the tracker.
        OrderPageTracker.record(order);

        orderStatus = BroadOrderConstants.ORDER_STATE_ACTIVE;

        lowMemory = AppUtil.isLowMemory(null);

        zhipaiFlag = (order == null) ? -1 : order.mIsZhipaiOrder;

        // Under low memory the previous grab time is kept instead of being refreshed.
        if (!lowMemory) {
            lastGrabTime = SystemClock.elapsedRealtime();
        }

        AppUtil.trimMemory();

        // The TTS task id is stored on the order; a null order gets no speech, but listeners are
        // still notified.
        if (order != null) {
            order.mPlayTaskId = TtsFacade.speakListWithPriority(buildPlayList(order), Priority.ORDER, null);
        }

        NewOrderNotifier.getInstance().notifyNewOrder();
    }

    /**
     * 直接跳转到订单页面
     */
    public void openOrderPage(BroadOrder order, String pushToken) {
        if (order == null) {
            return;
        }
        orderStatus = BroadOrderConstants.ORDER_STATE_GRABBED;

        lowMemory = AppUtil.isLowMemory(null);

        zhipaiFlag = -1;

        if (!lowMemory) {
            lastGrabTime = SystemClock.elapsedRealtime();
        }

        AppUtil.trimMemory();

        TtsFacade.speakResourceWithPriority(R.raw.driver_sdk_order_short_tip, Priority.PUSH_MSG_HP);

        // Extras tell the order screen to show the dialog card for a new order, and carry the push
        // token, the id from BroadOrderUtil.getOrderId and pull_type 4.
        Bundle extra = new Bundle();
        extra.putBoolean("show_dialog_card", true);
        extra.putBoolean("params_gopick_new_order", true);
        extra.putString("push_token", pushToken);
        String orderId = BroadOrderUtil.getOrderId(order);
        extra.putString("params_oids", orderId);
        extra.putInt("pull_type", 4);
        // A null serving callback is passed, so this open registers no callback.
        OrderGrabber.openOrder(new Intent()
                        .putExtra("params_oid", order.mOid)
                        .putExtra("new_order_params_needed", extra)
                , (IOrderServingCallbacks.ServingCallback) null);
    }

    /**
     * 抢到单的结果
     *
     * @param result 抢单返回来的结果对象
     */
    public void notifyGrabResult(NBaseResponse result) {
        OrderPageTracker.record(result);
        // 发送抢单结果的本地广播
        Context context = DriverApplication.getInstance().getApplicationContext();
        // The intent carries only the action, so no result data travels with the broadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_GRAB_ORDER_RESULT));
    }

    /**
     * Builds the speech queue with the short tip sound first and then mPlayTxt; for example, a
     * non-null order yields two items and a null order yields only the tip.
     */
    private static List<PlayData> buildPlayList(BroadOrder order) {
        List<PlayData> data = new ArrayList<>();
        data.add(new PlayData(R.raw.driver_sdk_order_short_tip));
        if (order == null) {
            return data;
        }
        data.add(new PlayData(order.mPlayTxt));
        return data;
    }

    private static final class SingletonHolder {

        static final BroadOrderManager instance = new BroadOrderManager();
    }
}
