/*
 * Handles incoming order pushes: parseOrder builds a BroadOrder, acceptOrder runs it through the
 * filter chain, and pullNewOrder requests the full order. PullOrderCallback and QueryOrderCallback
 * then call back into displayOrder, handlePullResult, addQueryTask and clearQueryTask. Polling
 * uses one reusable PullQueryTask posted through HandlerUtil, and a shared 15-second timeout
 * runnable is re-armed for each pull or query. The static PullStateFilter.pullFinished flag is set
 * false while a pull or query is running and true when it is cleared. The constructor registers
 * this instance with GrabResultManager.
 */
package com.peltelin.driver.broadorder.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.peltelin.driver.broadorder.BroadOrderConstants;
import com.peltelin.driver.broadorder.BroadOrderManager;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.model.OrderRequester;
import com.peltelin.driver.broadorder.orderpage.pojo.BroadOrderModel;
import com.peltelin.driver.broadorder.push.contract.OrderHandler;
import com.peltelin.driver.broadorder.push.contract.PushOrderListener;
import com.peltelin.driver.broadorder.push.filter.CarStatusFilter;
import com.peltelin.driver.broadorder.push.filter.NetworkStatusFilter;
import com.peltelin.driver.broadorder.push.filter.OrderComingFilter;
import com.peltelin.driver.broadorder.push.filter.OrderPageFilter;
import com.peltelin.driver.broadorder.push.filter.PullStateFilter;
import com.peltelin.driver.broadorder.push.state.GrabResultManager;
import com.peltelin.driver.broadorder.push.state.TempOrderHolder;
import com.peltelin.driver.broadorder.util.BroadOrderUtil;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.OrderEventProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.ScreenWakeHelper;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.util.HandlerUtil;

import org.json.JSONObject;

/**
 * 订单推送处理的Service层
 */
class PushOrderProcessor implements PushOrderListener, OrderHandler {

    /**
     * Delay in milliseconds between repeated status queries: 3 * 1000 = 3000, used by
     * QueryOrderCallback retries.
     */
    static final int DEFAULT_QUERY_DELAY = 3 * 1000;

    /**
     * Id from the last cancelQueryTask call; addQueryTask consumes it once and skips scheduling
     * when the ids match.
     */
    private String pendingOid;

    /**
     * A single instance reposted for each query, so its fields hold only the latest id, token and
     * type.
     */
    private PullQueryTask queryTask = new PullQueryTask();

    private Runnable queryTimeoutRunnable = new PullTimeoutTask(this);

    /**
     * Filled in the constructor; acceptOrder delegates its decision to it.
     */
    OrderFilterChain filterChain = new OrderFilterChain();

    public PushOrderProcessor() {
        filterChain.addFilter(new PullStateFilter());
        filterChain.addFilter(new NetworkStatusFilter());
        filterChain.addFilter(new CarStatusFilter());
        filterChain.addFilter(new OrderComingFilter());
        filterChain.addFilter(new OrderPageFilter());

        //注册一个回调
        GrabResultManager.getInstance().register(this);
    }

    @Override
    public BroadOrder parseOrder(JSONObject json) {
        if (json == null) {
            return null;
        }
        return BroadOrderUtil.parseOrder(json);
    }

    /**
     * 检查该订单是否可以直接下发至司机端，否则走拉单流程
     */
    @Override
    public boolean acceptOrder(BroadOrder order) {
        return filterChain.accept(order);
    }

    @Override
    public void pullNewOrder(BroadOrder order) {
        if (order == null) {
            return;
        }
        // TempOrderHolder keeps both the token, keyed by oid, and the whole order; hasCurrentOrder
        // later checks the held order to decide whether polling continues.
        TempOrderHolder.getInstance().saveOrderToken(order.mOid, order.mPushToken);
        AppLogger.getInstance().info("PushReceiveOrderProImpl-pullNewOrder");
        //临时保存推送回来的数据
        TempOrderHolder.getInstance().save(order);
        // Marks a pull in progress, then replaces any earlier timeout so that only one 15000 ms
        // timeout is pending.
        PullStateFilter.pullFinished = false;
        HandlerUtil.removeCallbacks(queryTimeoutRunnable);
        HandlerUtil.postDelayed(queryTimeoutRunnable, 15 * 1000L);
        new OrderRequester().pullOrder(order.mPushToken, BroadOrderUtil.getOrderId(order), order.mPullType, order.mIsZhipaiOrder,
                new PullOrderCallback(this, order));
    }

    final void handlePullResult(BroadOrder pushData, BroadOrderModel model) {
        // Both waiting (15011) and success (0) replies fire the event; for example, a 15011 reply
        // that carries an mBroadOrder still reaches onEventReceived.
        if (model.getErrno() == 15011
                || model.getErrno() == 0) {

            BroadOrder order = model.mBroadOrder;
            if (order == null || pushData == null) {
                return;
            }
            Bundle args = new Bundle();

            // show_dialog_card is true only for assigned pushes, judged from the pushed data and
            // not from the pulled order.
            boolean assigned = (pushData.mIsZhipaiOrder == BroadOrderConstants.ORDER_MODE_ZHIPAI);

            args.putDouble("params_from_lat", order.mFromLat);
            args.putDouble("params_from_lng", order.mFromLng);
            args.putBoolean("show_dialog_card", assigned);
            args.putString("params_tts", model.mBroadOrder.mPlayTxt);
            args.putInt("params_order_type", model.mBroadOrder.mType);

            OrderEventProxy.getInstance().onEventReceived(order.mOid, args);
        }
    }

    /**
     * Logs only for BroadOrder input and prints "null" for the temp order id when nothing is held.
     */
    private void logOrderDisplay(Object object) {
        if (object instanceof BroadOrder) {
            BroadOrder order = (BroadOrder) object;
            StringBuilder message = new StringBuilder();
            message.append("PushReceiveOrderProImpl-disPlayOrder").append("|");
            message.append("mSkipFlag =" + order.mSkipFlag).append("|");
            message.append("mTempOrder_oid =" + (TempOrderHolder.getInstance().getTempOrder() == null ? "null" : TempOrderHolder.getInstance().getTempOrder().mOid)).append("|");
            message.append("order_oid =" + order.mOid).append("|");
            AppLogger.getInstance().info(message.toString());
        }
    }

    @Override
    public void displayOrder(BroadOrder order) {

        if (order == null) {
            return;
        }

        logOrderDisplay(order);

        //输出内存的使用情况
        AppLogger.getInstance().info("PushReceiveOrderProImpl-MemorySize:" + AppUtil.getTotalMemory() + "; AvailMemory:" + AppUtil.getAvailMemory());
        // The environment dump runs off the calling thread.
        BackgroundExecutor.getInstance().execute(new DumpEnvironmentRunnable(this));

        //添加屏幕亮屏代码
        ScreenWakeHelper.getInstance().reset();
        ScreenWakeHelper.getInstance().wakeUp(16);

        // mSkipFlag 1 marks stub orders built from an id alone by QueryOrderCallback and
        // OrderPushHandler; these go to GrabResultManager instead of to BroadOrderManager.
        if (order.mSkipFlag == 1) {
            GrabResultManager.getInstance().dispatchOrder(order);

            return;
        }

        jumpBroadActivity(order);
    }

    /**
     * A BroadOrder is pushed; any other object is cast to NBaseResponse and reported as a grab
     * result.
     */
    private void jumpBroadActivity(Object object) {
        AppLogger.getInstance().info("PushReceiveOrderProImpl-jumpBroadActivity");
        if (object instanceof BroadOrder) {
            BroadOrderManager.getInstance().pushOrder((BroadOrder) object);
        } else {
            BroadOrderManager.getInstance().notifyGrabResult((NBaseResponse) object);
        }
    }

    /**
     * 取消查询任务
     */
    @Override
    public void cancelQueryTask(String oid) {
        // pendingOid is set even when no task matches, so the next addQueryTask for this exact id
        // is skipped.
        pendingOid = oid;
        Log.d("OrderQuery", "remove query task time=" + TimeUtil.currentTimeMillis());
        // Matching uses contains, so any queued id string that includes oid matches; for example,
        // a queued "123,456" matches a cancel for "456".
        if (queryTask != null && !TextUtils.isEmpty(queryTask.oid) && queryTask.oid.contains(oid)) {
            HandlerUtil.removeCallbacks(queryTask);
            clearQueryTask();
        }
    }

    /**
     * 清除订单的查询任务
     */
    final void clearQueryTask() {
        // Ends the pull state and cancels the timeout; the posted queryTask itself is not removed
        // here.
        PullStateFilter.pullFinished = true;
        HandlerUtil.removeCallbacks(queryTimeoutRunnable);
    }

    /**
     * 添加查询任务
     */
    final void addQueryTask(String oid, String pushToken, int delay, int pullType) {
        // pendingOid is cleared on every call, so a cancel suppresses at most the next add, and
        // only when the ids are equal.
        String cancelledOid = pendingOid;
        pendingOid = null;
        if (cancelledOid != null && StringUtils.equals(oid, cancelledOid)) {
            return;
        }
        Log.d("OrderQuery", "add query task time=" + TimeUtil.currentTimeMillis());
        // The same task object is reused, so removing it first keeps at most one query pending.
        HandlerUtil.removeCallbacks(queryTask);
        queryTask.oid = oid;
        queryTask.pushToken = pushToken;
        queryTask.pullType = pullType;
        HandlerUtil.postDelayed(queryTask, delay);
    }

    /**
     * 判断当前是否有订单
     */
    final boolean hasCurrentOrder() {
        // True while TempOrderHolder holds the pushed order; QueryOrderCallback retries only in
        // that case.
        return TempOrderHolder.getInstance().getTempOrder() != null;
    }

    @Override
    public void cancelQueryTaskByOid(String oid) {
        // Null or empty ids never reach cancelQueryTask; with an empty id, contains would match
        // any queued id.
        if (!TextUtils.isEmpty(oid)) {
            cancelQueryTask(oid);
        }
    }

    /**
     * One polling step: it reads the fields set by addQueryTask, queries the strive status and
     * hands the reply to QueryOrderCallback.
     */
    class PullQueryTask implements Runnable {

        final PushOrderProcessor owner = PushOrderProcessor.this;

        public String oid;

        public String pushToken;

        public int pullType;

        private PullQueryTask() {
        }

        @Override
        public void run() {
            // The timeout is removed before the active check, so when the app is inactive the
            // query stops with pullFinished false and no timeout pending.
            PullStateFilter.pullFinished = false;
            HandlerUtil.removeCallbacks(queryTimeoutRunnable);
            if (!AppLifecycleProxy.getInstance().isActive()) {
                return;
            }
            HandlerUtil.postDelayed(queryTimeoutRunnable, 15 * 1000L);
            new OrderRequester().queryStriveStatus(new QueryOrderCallback(this), oid, pushToken, pullType);
        }
    }
}
