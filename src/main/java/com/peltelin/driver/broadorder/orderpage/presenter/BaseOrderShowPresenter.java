package com.peltelin.driver.broadorder.orderpage.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.BroadOrderConstants;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.model.OrderCancelled;
import com.peltelin.driver.broadorder.orderpage.model.OrderModel;
import com.peltelin.driver.broadorder.orderpage.model.OrderModelListener;
import com.peltelin.driver.broadorder.orderpage.model.OrderPageHelper;
import com.peltelin.driver.broadorder.orderpage.model.OrderRequester;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.broadorder.util.BroadOrderReporter;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.mvp.PresenterGroup;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.HandlerUtil;
import com.peltelin.driver.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Drives the broadcast-order page. handleEvent takes in new orders, cancellations and grab
 * results. A new order becomes an OrderModel, and OrderShowManager decides whether it replaces the
 * one shown. A grab click reaches grabOrder, which marks the model striving and sends the request
 * through OrderRequester. Results are routed by code to the success or failure handlers. The
 * resultHandled flag lets only the first final outcome act per grab, and a pending retry is
 * cancelled whenever an outcome arrives. A permission check is posted each time an order is shown.
 * Subclasses close the page and react to success or failure through the hook methods.
 */
public abstract class BaseOrderShowPresenter<V extends OrderShowView> extends
        PresenterGroup<V> implements OrderShowContract {

    //抢单等待时间 单位毫秒
    public static long timeoutMs = 8000L;

    //抢单等待超时之后 最大等待时长 单位毫秒
    public static long extraDelayMs = 6000L;

    //最大重试次数
    public static int maxRetryCount = 3;

    //启动权限检测的时间
    private static final int permissionCheckDelayMs = 10 * 1000;

    //秒
    private static final long secondMs = 1000L;

    //子类commonview 是否处理过订单最终状态
    private volatile boolean resultHandled = false;

    protected BroadOrder currentOrder = null;

    protected OrderModel orderModel = null;

    /**
     * Counts retries posted by postRetry; grabOrder resets it to 0 for each new grab.
     */
    private int retryCount = 0;

    /**
     * One listener instance is given to every model this presenter shows, including a model
     * recovered from OrderShowManager.
     */
    private OrderModelListener orderModelListener = new OrderModelCallback(this);

    private View.OnClickListener clickListener = new OrderActionClickListener(this);

    ResponseCallback2<String> pullCallback = new PullResultCallback(this);

    //抢单结果失败重试
    private Runnable retryRunnable = new GrabRetryRunnable(this);

    //抢单结果接口回调
    private ResponseCallback2<String> striveCallback = new StriveResultCallback(this);

    /**
     * Created on first use and reused, so at most one permission check is pending.
     */
    private PermissionCheckTask permissionTask;

    //抢单开始时间
    long lastStriveTime;

    public BaseOrderShowPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindClickListener(clickListener);
    }

    /**
     * Removes a pending permission check so it does not run after the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bindClickListener(null);

        if (permissionTask != null) {
            HandlerUtil.removeCallbacks(permissionTask);
        }
    }


    public void onPageShown() {
    }

    /**
     * 处理从外部传入的数据
     *
     * @param event orderEntryType
     */
    public void handleEvent(Object event) {
        if (event == null) {
            return;
        }

        // Any event that is not a new order first restores the shown order from OrderShowManager,
        // or finishes the host activity when there is none. The cancellation or result is then
        // still processed below.
        final boolean isBroadOrder = event instanceof BroadOrder;

        if (!isBroadOrder) {
            processOrderShowFromCrash();
        }

        if (isBroadOrder) {
            OrderPageHelper.reset();
            processReceiveOrder((BroadOrder) event);
        } else if (event instanceof OrderCancelled) {
            OrderCancelled orderCancelled = (OrderCancelled) event;
            AppLogger.getInstance().info("BaseOrderShowPresenter-OrderCancelled-OrderId:" + orderCancelled.mOrderId);

            // A cancellation is acted on only when it belongs to the order OrderShowManager
            // reports as showing.
            if (OrderShowManager.getInstance().isShowingOrder(orderCancelled.mOrderId)) {
                preHandleOldPushStriveOrder(orderCancelled);
            }
        } else if (event instanceof StriveOrderResult) {
            StriveOrderResult result = (StriveOrderResult) event;
            AppLogger.getInstance().info("BaseOrderShowPresenter-StriveOrderResult-OrderId:" + result.getOrderId());

            // Results for orders that are not showing are ignored.
            if (OrderShowManager.getInstance().isShowingOrder(result.getOrderId())) {

                // 以下两种结果在未发起抢单时不处理
                boolean ignoreStrivedOrder =
                        result.getResultCode() == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER
                                && (!OrderShowManager.getInstance().isGrabRequested());

                boolean ignoreLateMiss =
                        result.getResultCode() == StriveOrderResult.StriveOrderResultCode.LATE_MISS
                                && (!OrderShowManager.getInstance().isGrabRequested());

                // STRIVED_ORDER and LATE_MISS are dropped when no grab was requested; every other
                // result code goes on to preHandleStriveOrderResult.
                if (ignoreStrivedOrder || ignoreLateMiss) {
                    return;
                }

                preHandleStriveOrderResult(result);
            }
        }
    }

    /**
     * 添加订单到队列
     */
    private void processReceiveOrder(BroadOrder order) {

        AppLogger.getInstance().info("BaseOrderShowPresenter-processReceiveOrder");
        // The view is bound to every incoming order, including one that is then not shown.
        mView.bindOrderData(buildOrderData(order));

        //更新禁抢时间
        order.mGrabForbidTime = computeGrabForbidTime(order);

        // The new model is compared with the one currently shown; only when the manager accepts it
        // is its countdown started and the order displayed.
        OrderModel orderModel = new OrderModel(order, orderModelListener);
        boolean needShowOrder = OrderShowManager.getInstance().shouldShowOrder(orderModel, this.orderModel);
        if (needShowOrder) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-OrderShow  startNewTickCount()");
            // The countdown and the one-hour timer start before showOrder, so they run even if
            // showOrder discards the model because a grab is in progress.
            orderModel.startTickCount();
            showOrder(orderModel);
            onOrderShown(order);
        }

        // Called for every received order, shown or not.
        onOrderReceived(order);
    }

    /**
     * A negative value means no server value, so the config default for that assign mode is used.
     * Example: -1 becomes the configured time, 0 stays 0 and leads straight to the wait countdown.
     */
    private int computeGrabForbidTime(BroadOrder order) {
        return order.mGrabForbidTime < 0 ? ConfigManager.getInstance().getGrabForbidTime(order.mIsZhipaiOrder)
                : order.mGrabForbidTime;
    }

    /**
     * 播报声音
     */
    protected void playTts(ArrayList<PlayData> list) {
        if (orderModel != null) {
            orderModel.playTts(list);
        }
    }

    protected void setTtsId(int ttsId) {
        if (orderModel != null) {
            orderModel.setTtsId(ttsId);
        }
    }

    /**
     * 当前没有展示中的订单时，从OrderShowManager恢复
     */
    private void processOrderShowFromCrash() {
        // Only used when nothing is shown yet. The recovered model gets this presenter's listener
        // but no new startTickCount, so its original timers and startTime are kept.
        if (orderModel == null) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-processOrderShowFromCrash");
            OrderModel orderModel = OrderShowManager.getInstance().getCurrentOrderModel();
            if (orderModel != null) {
                AppLogger.getInstance().info("BaseOrderShowPresenter-from crash resetStatus");
                orderModel.setListener(orderModelListener);
                showOrder(orderModel);
            } else {
                AppLogger.getInstance().info("BaseOrderShowPresenter-finish");
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
            }
        }
    }

    private void goBackOrClearOrder(boolean canGoBack) {
        AppLogger.getInstance().info("BaseOrderShowPresenter-goRegeictPageOrClearOrder: " + canGoBack);
        // With true the page is closed, which already clears the manager. clear() is called in
        // both cases so the order is released even when the page stays.
        if (canGoBack) {
            closeOrderPage();
        }
        OrderShowManager.getInstance().clear();
    }

    /**
     * 绑定操作按钮点击事件
     */
    private void bindClickListener(View.OnClickListener clickListener) {
        mView.setOnActionClickListener(clickListener);
    }

    protected void setGrabEnabled(boolean enabled) {
        mView.setGrabEnabled(enabled);
    }

    /**
     * 展示订单提醒对话框
     */
    private void showOrder(OrderModel model) {
        // Re-showing the same instance, a null model or a model without an order is a no-op.
        if (model == null || model == orderModel || model.getOrder() == null) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-showOrder Order is Showing");
            return;
        }

        // Reset before the grab check, so it is cleared even when the new order is then discarded.
        resultHandled = false;
        //抢单操作正在进行中，废弃现在的新订单
        if (mView.isGrabbing()) {
            AppLogger.getInstance().info(
                    "BaseOrderShowPresenter-grabing:" + currentOrder.mOid + "discard order:"
                            + model.getOrder().mOid);
        } else {
            AppLogger.getInstance().info("BaseOrderShowPresenter-showOrder:" + model.getOrder().mOid);
            // The shown model and currentOrder change together, and each shown order restarts the
            // 10-second permission check.
            this.orderModel = model;
            currentOrder = this.orderModel.getOrder();
            mView.showOrder(currentOrder);
            startPermissionCheck();
        }
    }

    /**
     * 操作，关闭订单
     */
    public void onCloseClick() {
        AppLogger.getInstance().info("BaseOrderShowPresenter-closeButtonClick dispose order manually");
        disposeOrderManually();
    }

    /**
     * 关闭订单信息展示对话框
     */
    public void closeOrderPage() {
        AppLogger.getInstance().info("BaseOrderShowPresenter-onClose");
        mView.hideLoading();
        // Only the broadcast is stopped here; timers are stopped by dismiss, expire or
        // cancelCountdowns before this is called.
        if (orderModel != null) {
            orderModel.cancelTts();
        }
        OrderShowManager.getInstance().clear();
        //关闭广发订单页
        onOrderClosed();
    }


    /**
     * 子类去关闭广发页面
     */
    public abstract void onOrderClosed();

    /**
     * If the model is still live, dismiss runs while it is still striving, so ended is set. The
     * page is closed in both cases.
     */
    private void onGrabSuccess() {
        //广发订单没有超时
        if (orderModel != null && !orderModel.isExpired()) {
            orderModel.dismiss();
            goBackOrClearOrder(false);
        }

        AppLogger.getInstance().info("BaseOrderShowPresenter-grabSuccess");
        closeOrderPage();
    }

    /**
     * 播报抢单失败
     */
    private void handleStriveFailTts(NBaseResponse response) {
        if (response == null) {
            return;
        }

        // Speech is played only for a StriveOrderResult that asks for it. The result's TTS text is
        // preferred and its message is the fallback. The current broadcast is stopped first so the
        // two do not overlap.
        if (response instanceof StriveOrderResult) {
            StriveOrderResult strive = (StriveOrderResult) response;
            if (strive.isNeedTts()) {
                //停止之前的播报
                if (orderModel != null) {
                    orderModel.cancelTts();
                }

                String text = strive.getTtsText();
                TtsFacade.speakWithPriority(!TextUtils.isEmpty(text) ? text : strive.getMessage(),
                        Priority.PUSH_MSG_HP);
            }
        }
    }

    /**
     * 检测是否可以抢单
     */
    private boolean checkCanGrab(String oid) {
        // Grabbing is allowed only with a non-empty oid, a model held by OrderShowManager, and no
        // final result handled yet for the current grab.
        if (StringUtils.isEmpty(oid)) {
            return false;
        }

        OrderModel orderModel = OrderShowManager.getInstance().getCurrentOrderModel();
        return !(orderModel == null || resultHandled);
    }

    /**
     * 构造一个抢单失败的回调对象
     */
    private StriveOrderResult buildFailResult() {
        // 文案指派单和抢单不同
        String grabFailMsg =
                DriverApplication.getInstance().getString(R.string.driver_sdk_grab_order_failure);
        // The accept wording is chosen when the text mode is 1, or when the mode is not 2 and the
        // order is an assigned one. Mode 2 always keeps the grab wording. The same rule picks the
        // toast text below.
        if (currentOrder != null && (currentOrder.mGetOrderTextMode == 1
                || (currentOrder.mGetOrderTextMode != 2 && currentOrder.mIsZhipaiOrder == BroadOrderConstants.ORDER_MODE_ZHIPAI))) {
            grabFailMsg =
                    DriverApplication.getInstance().getString(R.string.driver_sdk_accept_order_failure);
        }

        StriveOrderResult result = new StriveOrderResult();
        result.setMessage(grabFailMsg);
        result.setNeedTts(true);
        // Marked as OTHER with speech on, so handleStriveException speaks the message.
        result.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        return result;
    }

    /**
     * 抢单超时
     */
    final void handleGrabTimeout() {
        // While shouldRetryGrab holds, another attempt is scheduled one second later. Otherwise
        // the grab is treated as failed and the button is re-enabled.
        if (shouldRetryGrab()) {
            postRetry(secondMs);
        } else {
            mView.hideLoading();
            handleStriveException(buildFailResult());
            // 抢单按钮可以点了
            setGrabEnabled(true);

            int grabFailMsg = R.string.driver_sdk_grab_order_failure;
            if (currentOrder != null && (currentOrder.mGetOrderTextMode == 1
                    || (currentOrder.mGetOrderTextMode != 2 && currentOrder.mIsZhipaiOrder == BroadOrderConstants.ORDER_MODE_ZHIPAI))) {
                grabFailMsg = R.string.driver_sdk_accept_order_failure;
            }

            ToastUtil.show(grabFailMsg);
        }
    }

    final boolean shouldRetryGrab() {
        // Example: lastStriveTime = T gives stopTime = T + 8000 + 6000 = T + 14000. Before that,
        // retries are always allowed. After it, they continue only while retryCount (increment by
        // postRetry) is at most maxRetryCount, so counts 0 to 3 pass and 4 stops.
        final long stopTime = lastStriveTime + timeoutMs + extraDelayMs;
        if (TimeUtil.currentTimeMillis() < stopTime) {
            return true;
        }

        return retryCount <= maxRetryCount;
    }

    /**
     * 抢单异常
     */
    private void handleStriveException(NBaseResponse response) {
        //关闭抢单等待框
        mView.hideLoading();

        AppLogger.getInstance().info("BaseOrderShowPresenter-handleStriveException");

        // stopStriving must come before expire, since expire returns without doing anything while
        // the model is striving. Only when the countdown has already finished does a failure end
        // the order and close the page.
        if (orderModel != null) {
            orderModel.stopStriving();
            orderModel.cancelTts();
            if (orderModel.isCountdownFinished()) {
                AppLogger.getInstance().info("BaseOrderShowPresenter-handleStriveException-countdownfinish");
                orderModel.expire();
                goBackOrClearOrder(true);
            }
        }
        //抢单失败播报
        handleStriveFailTts(response);

        setGrabEnabled(true);

        //toast提示失败
        int grabFailMsg = R.string.driver_sdk_grab_order_failure;
        if (currentOrder != null && (currentOrder.mGetOrderTextMode == 1
                || (currentOrder.mGetOrderTextMode != 2 && currentOrder.mIsZhipaiOrder == BroadOrderConstants.ORDER_MODE_ZHIPAI))) {
            grabFailMsg = R.string.driver_sdk_accept_order_failure;
        }
        ToastUtil.show(grabFailMsg);
    }

    /**
     * 处理抢单成功后的逻辑
     */
    private void handleStriveOrderSuccess(StriveOrderResult result) {
        // cancelRetry runs before the resultHandled check, so a pending retry is removed even for
        // a duplicate success.
        if (result == null) {
            return;
        }

        if (orderModel == null || orderModel.getOrder() == null) {
            return;
        }
        cancelRetry();
        if (resultHandled) {
            return;
        }

        resultHandled = true;
        AppLogger.getInstance().info("BaseOrderShowPresenter-handleStriveOrderSuccess");
        BroadOrderReporter.getInstance().reportStriveSuccess();

        BroadOrder order = orderModel.getOrder();
        // onGrabSuccess runs before stopStriving so that dismiss still sees the model striving and
        // marks the flow ended.
        onGrabSuccess();
        orderModel.stopStriving();
        onStriveOrderSuccess(result, order);
    }

    /**
     * 抢单失败延时重试
     */
    private void postRetry(long retryTime) {
        // The count is raised before posting so shouldRetryGrab sees it; a delay of 0 or below
        // posts immediately.
        retryCount++;

        if (retryTime <= 0) {
            HandlerUtil.post(retryRunnable);
        } else {
            HandlerUtil.postDelayed(retryRunnable, retryTime);
        }
    }

    final void cancelRetry() {
        HandlerUtil.removeCallbacks(retryRunnable);
    }

    /**
     * Any pending check is removed before reposting, so the check runs 10000 ms after the most
     * recent order was shown.
     */
    private void startPermissionCheck() {
        if (permissionTask == null) {
            permissionTask = new PermissionCheckTask(this);
        } else {
            HandlerUtil.removeCallbacks(permissionTask);
        }

        HandlerUtil.postDelayed(permissionTask, permissionCheckDelayMs);
    }

    /**
     * Holds the presenter only through a WeakReference, so the posted task does not keep a
     * destroyed presenter alive.
     */
    private static class PermissionCheckTask implements Runnable {

        WeakReference<BaseOrderShowPresenter> presenterRef;

        public PermissionCheckTask(BaseOrderShowPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            String ticket = DriverSessionProxy.getInstance().getTicket();
            // The check is skipped while offline or when no login ticket is set.
            if (!OnlineStatusManager.getInstance().isOnline() || StringUtils.isEmpty(ticket)) {
                return;
            }

            BaseOrderShowPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            Context context = presenter.mContext;
            // Permission is requested only when an order is set, the order page is showing and the
            // permission is not yet granted.
            if (presenter.currentOrder != null
                    && (OrderShowManager.getInstance().isOrderPageShowing() && !AppUtil.isPermissionGranted(context))) {
                AppUtil.requestPermission(context);
            }
        }
    }

    /**
     * 忽略订单（包括超时，手动关闭）
     */
    private void disposeOrderManually() {
        // expire does nothing while a grab is in flight, so a manual close during a grab still
        // closes the page but leaves the flow open.
        if (orderModel != null && !orderModel.isExpired()) {
            orderModel.expire();
        }
        closeOrderPage();
    }


    protected void grabOrder() {
        AppLogger.getInstance().info("BaseOrderShowPresenter-grabOrder");

        if (orderModel == null) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-grabOrder-OrderModel=null");
            return;
        }
        // Set before the request is sent so a later expire is blocked until stopStriving.
        orderModel.startStriving();

        BroadOrder order = orderModel.getOrder();

        // With a new order as argument, this only hides loading and cancels any pending retry. Its
        // resultHandled change is undone on the next line.
        preHandleOldPushStriveOrder(order);
        //初始化结果
        resultHandled = false;
        retryCount = 0;

        //防止重复点击
        setGrabEnabled(false);
        // A fresh requester is used for each grab, so the callback runs on the main thread type.
        new OrderRequester().striveOrder(striveCallback, order);
    }


    //抢单结果处理
    void preHandleStriveOrderResult(StriveOrderResult striveOrderResult) {
        AppLogger.getInstance().info("BaseOrderShowPresenter-preHandleStriveOrderResult");
        // Results are ignored once the presenter is inactive. Codes other than SUCCESS and the
        // four listed failures only hide the loading view.
        if (!isActive()) {
            return;
        }

        if (striveOrderResult == null) {
            return;
        }

        //关闭抢单等待页面
        mView.hideLoading();

        StriveOrderResult.StriveOrderResultCode resultCode = striveOrderResult.getResultCode();
        if (resultCode == StriveOrderResult.StriveOrderResultCode.SUCCESS) {
            handleStriveOrderSuccess(striveOrderResult);
        } else if (resultCode == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER
                || resultCode == StriveOrderResult.StriveOrderResultCode.LATE_MISS || resultCode
                == StriveOrderResult.StriveOrderResultCode.OTHER
                || resultCode == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL) {
            handleStriveOrderFail(striveOrderResult);
        }
    }


    /**
     * 抢单失败处理
     */
    private void handleStriveOrderFail(StriveOrderResult striveOrderResult) {
        AppLogger.getInstance().info("BaseOrderShowPresenter-handleStriveOrderFail");

        // A pending retry is cancelled first, so no retry runs once a failure has arrived.
        cancelRetry();

        if (striveOrderResult == null) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-handleStriveOrderFail-striveOrderResult=null");
            return;
        }

        // Only the first final result per grab changes state. The page switch happens only if the
        // result's oid matches the shown order, ignoring case. onStriveOrderFail is still called
        // for every failure.
        if (!resultHandled) {
            resultHandled = true;
            String oid = striveOrderResult.getOrderId();

            if (orderModel != null && !StringUtils.isEmpty(oid) && oid
                    .equalsIgnoreCase(orderModel.getOrder().mOid)) {

                //抢单停止
                orderModel.stopStriving();

                //进抢单失败页面
                goStriveOrderFailFragment(striveOrderResult);

                //订单流程结束，取消倒计时和播报
                orderModel.cancelCountdowns();
            }
        }

        onStriveOrderFail(striveOrderResult);
    }


    /**
     * 进抢单失败页面
     */
    private void goStriveOrderFailFragment(StriveOrderResult striveOrderResult) {
        AppLogger.getInstance().info("BaseOrderShowPresenter-goStriveOrderFailFragment");
        if (striveOrderResult == null) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-goStriveOrderFailFragment-striveOrderResult=null");
            return;
        }

        // The grab button stays disabled on the failure page.
        setGrabEnabled(false);
        AppLogger.getInstance().info("BaseOrderShowPresenter-goStriveOrderFailFragment to notifyGoOrderCacelPage");
        notifyGoOrderCancelPage(striveOrderResult);
    }

    /**
     * 旧的推送抢单结果
     */
    private void preHandleOldPushStriveOrder(NBaseResponse response) {
        AppLogger.getInstance().info("BaseOrderShowPresenter-preHandleOldPushStriveOrder");
        if (!isActive()) {
            return;
        }
        //关闭抢单等待页面
        mView.hideLoading();

        cancelRetry();

        // resultHandled is set for any response, but only an OrderCancelled with a shown model
        // stops the countdowns, opens the cancel page and stops striving.
        if (!resultHandled) {
            resultHandled = true;

            if (response instanceof OrderCancelled) {
                if (orderModel != null) {
                    //订单流程结束，取消倒计时和播报
                    orderModel.cancelCountdowns();
                    //进广发被取消页面
                    goOrderCancelFragment(response);
                    //抢单停止
                    orderModel.stopStriving();
                }
            }

        }
    }

    private void goOrderCancelFragment(NBaseResponse response) {
        if (response == null) {
            AppLogger.getInstance().info("BaseOrderShowPresenter-goOrderCancelFragment-model=null");
            return;
        }

        // Only cancellations open the cancel page; other response types are ignored here.
        if (response instanceof OrderCancelled) {
            setGrabEnabled(false);
            notifyGoOrderCancelPage(response);
            AppLogger.getInstance().info("BaseOrderShowPresenter-goOrderCancelFragment to notifyGoOrderCacelPage");
        }
    }
}
