/*
 * Tracks one broadcast order's grab lifecycle: whether a grab is in progress (striving), whether
 * the flow has ended, the wait or forbid countdown, the id of the current TTS broadcast, and a
 * local one-hour timeout. The presenter creates a model per incoming order and calls
 * startTickCount once the order is chosen for display. After that it drives
 * startStriving/stopStriving around the grab request. It ends the flow through dismiss (on
 * success), expire (on ignore or timeout) or cancelCountdowns (on failure or cancellation). The
 * striving and ended flags decide which of those three calls still take effect, so the order of
 * calls matters.
 */
package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.Countdown;
import com.peltelin.driver.sdk.util.ReminderManager;
import com.didi.sdk.tools.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 广发订单流程控制类
 */

public class OrderModel {

    public static final String ACTION_STRIVE_SUCCESS = "action_strive_success";

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour counted from startTickCount.
     */
    private static final int GRAB_TIMEOUT_MS = 60 * 60 * 1000;

    private Countdown waitTimer;

    private Countdown forbidTimer;

    /**
     * 正在抢单
     */
    private volatile boolean striving = false;

    /**
     * 抢单流程已结束
     */
    private volatile boolean ended = false;

    public BroadOrder order;

    OrderModelListener listener;

    /**
     * 播报id
     */
    private int ttsId = -1;

    /**
     * Stays 0 until startTickCount runs. Until then isExpired returns true, because the current
     * time minus 0 is far above one hour.
     */
    private long startTime = 0L;

    /**
     * 倒计时是否已完成，初始值为false
     */
    volatile boolean countdownFinished = false;

    /**
     * 是否正在等待抢单
     */
    volatile boolean inGrabWait = false;

    /**
     * With a null order the constructor returns before storing anything, so order and listener
     * both stay null and startTickCount later returns early.
     */
    public OrderModel(BroadOrder order, OrderModelListener listener) {
        if (order == null) {
            return;
        }
        this.order = order;
        this.listener = listener;
        ended = false;
    }

    public void startStriving() {
        striving = true;
    }

    public void stopStriving() {
        striving = false;
    }

    public boolean isStriving() {
        return striving;
    }

    public BroadOrder getOrder() {
        return order;
    }

    /**
     * 流程已结束或本地计时已超时
     */
    public boolean isExpired() {
        // Example: startTime = 1,000,000 and now = 4,600,000 gives 3,600,000 >= GRAB_TIMEOUT_MS,
        // so the order counts as expired even while ended is false.
        return ended || (TimeUtil.currentTimeMillis() - startTime >= GRAB_TIMEOUT_MS);
    }

    public void cancelTts() {
        // -1 means no broadcast id has been recorded; the id is not reset after cancelling, so a
        // second call cancels the same id again.
        if (ttsId >= 0) {
            TtsFacade.cancel(ttsId);
        }
    }

    /**
     * 倒计时是否已完成
     */
    public boolean isCountdownFinished() {
        return countdownFinished;
    }

    /**
     * 是否正在等待抢单
     */
    public boolean isInGrabWait() {
        return inGrabWait;
    }

    /**
     * 开始计时
     */
    public void startTickCount() {
        if (order == null) {
            return;
        }

        AppLogger.getInstance().info("OrderModel startNewTickCount()-orderId" + order.mOid);
        AppLogger.getInstance().log("OrderLife", "startTickCount:" + order.mOid);
        // A forbid time of 0 or below skips the no-grab phase; the presenter has already replaced
        // negative values with a configured default.
        if (order.mGrabForbidTime <= 0) {
            // 等待倒计时
            startWaitCountdown(order.mTWait);
        } else {
            // 禁止抢单倒计时
            startForbidCountdown(order.mGrabForbidTime, order.mTWait);
        }
        //本地计时器
        startTime = TimeUtil.currentTimeMillis();
    }

    private void cancelTimers() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        if (forbidTimer != null) {
            forbidTimer.cancel();
            forbidTimer = null;
        }
    }

    /**
     * 开始等待倒计时
     *
     * @param waitSecond 等待时长（单位：秒）
     */
    void startWaitCountdown(long waitSecond) {
        countdownFinished = false;
        inGrabWait = true;
        // Seconds become milliseconds, e.g. 15 s gives 15000 ms, ticking every 1000 ms; inGrabWait
        // is set before the timer starts.
        final long wait = waitSecond * 1000;
        waitTimer = new WaitCountdown(this, wait, 1000).start();
    }

    /**
     * 开始禁止抢单倒计时，此过程不可以抢单
     *
     * @param forbidSeconds 禁止抢单时间（单位：秒）
     * @param waitSeconds   等待时长
     */
    private void startForbidCountdown(long forbidSeconds, long waitSeconds) {
        countdownFinished = false;
        inGrabWait = false;
        final long forbidTime = forbidSeconds * 1000;
        // Only the forbid length is converted here; waitSeconds is handed to the forbid countdown
        // still in seconds.
        forbidTimer = new ForbidCountdown(this, forbidTime, 1000, waitSeconds).start();
    }

    /**
     * 播报声音
     *
     * @param list 声音列表
     */
    public void playTts(ArrayList<PlayData> list) {
        // The returned id is kept so that cancelTts can stop this broadcast later.
        ttsId = TtsFacade.speakListWithPriority(list, Priority.ORDER, null);
    }

    /**
     * 设置播报ID
     *
     * @param ttsId 播报ID
     */
    public void setTtsId(int ttsId) {
        this.ttsId = ttsId;
    }

    public void dismiss() {
        // Once the flow has ended, repeat calls do nothing.
        if (ended) {
            return;
        }
        // ended is set only while a grab is in flight; a dismiss without striving stops timers and
        // speech but leaves expire and cancelCountdowns usable afterwards.
        if (striving) {
            ended = true;
        }
        cancelTimers();
        cancelTts();
    }

    public void setListener(OrderModelListener listener) {
        this.listener = listener;
    }

    /**
     * 停止播报各种声音,取消倒计时
     */
    public void expire() {
        // Does nothing while striving, so callers must call stopStriving first; it also drops the
        // listener so later countdown callbacks have no listener to reach.
        if (ended || striving) {
            return;
        }
        ReminderManager.getInstance().stop(16);
        ended = true;
        listener = null;
        cancelTimers();
        cancelTts();
    }

    /**
     * 取消倒计时和播报
     */
    public void cancelCountdowns() {
        // After expire or a striving dismiss, the timers and broadcast are already cancelled, so
        // this returns.
        if (ended) {
            return;
        }

        cancelTimers();
        cancelTts();
    }
}
