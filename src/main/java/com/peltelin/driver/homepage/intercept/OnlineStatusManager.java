/*
 * Keeps the driver's online state in one process-wide instance and runs the go-online and
 * go-offline requests. startOnline and goOffline show a loading dialog and send dSetOnlineStatus
 * with 1 or 0; the result goes to StartOnlineCallback or StopOnlineCallback. Those callbacks hide
 * the loading, apply the state through setOnline and notify registered listeners through their
 * proxies. A refused request carrying intercept data goes to InterceptHandler, which shows a
 * dialog, an intercept page, a web page or face verification, and notifies the listeners when it
 * does. queryOnlineStatus syncs the state from dGetOnlineStatus and can itself trigger goOffline.
 */
package com.peltelin.driver.homepage.intercept;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.p;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.face.FaceServiceProxy;
import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.homepage.request.OnlineStatusRequests;
import com.peltelin.driver.homepage.request.SetOnlineStatusRequests;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.InterceptPageNavigator;
import com.peltelin.driver.sdk.app.InterceptPageNavigatorProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.LoadingHelper;
import com.peltelin.driver.sdk.util.ModeController;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ToastUtil;

/**
 * 司机上下线状态管理单例。
 *
 * 管理司机开始接单/停止接单的完整流程，包括：
 * - 设置在线/离线状态（调用 dSetOnlineStatus 接口）
 * - 在线状态变更监听（通过 OnlineStatusListener 回调通知）
 * - 流程拦截（处理后端返回的弹窗、拦截页、网页、人脸核身等拦截信息）
 * - 监听模式管理
 * - 司机状态查询（调用 dGetOnlineStatus 接口）
 */
public class OnlineStatusManager {

    /**
     * 上下线状态监听接口。
     */
    public interface OnlineStatusListener {
        /**
         * Receives false for a transport failure or any non-zero errno. It is not called when the
         * success response is null, when errno is 13004, or when a refusal could not be shown as
         * an intercept and only a toast appears.
         */
        void onStartOff(boolean isSuccess);

        /**
         * Receives true only after setOnline(false) has run. It is not called when the success
         * response is null, or when a refusal is not intercepted and only a toast appears.
         */
        void onEndOff(boolean isSuccess);
    }

    /**
     * Sent by broadcastOnlineState, which the query flow reaches through applyOnlineState.
     * startOnline and goOffline do not send these broadcasts themselves.
     */
    public static final String ACTION_ONLINE = "action_car_status_online";
    public static final String ACTION_OFFLINE = "action_car_status_offline";

    private static final int MODE_START = 0;
    private static final int MODE_END = 1;

    /**
     * Passed as the last argument to LoadingHelper.show, for both the go-online and the go-offline
     * loading.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    /**
     * Request code handed to FaceServiceProxy.startFace for the type 5 intercept.
     */
    private static final int FACE_VERIFY_REQUEST_CODE = 80000;

    /** 下线结果回调接口（内部使用） */
    interface ConfirmCallback {
        /**
         * Receives true only when the offline request returned errno 0. It receives false for a
         * transport failure or a non-zero errno, and is not called when the success response is
         * null.
         */
        void onResult(boolean success);
    }

    /**
     * Created eagerly and returned by getInstance. The protected constructor still lets subclasses
     * and same-package code create other instances with their own state.
     */
    public static final OnlineStatusManager INSTANCE = new OnlineStatusManager();
    /**
     * Maps each listener's hashCode to a proxy. SparseArray.append falls back to a normal put when
     * the key is not larger than the last key, so a second listener with an equal hashCode
     * replaces the first.
     */
    private SparseArray<OnlineStatusListenerProxy> listeners = new SparseArray<>(10);
    /**
     * Written only by setOnline and read through isOnline.
     */
    private boolean online = false;
    private boolean listenMode = false;

    /** 流程拦截处理器 */
    final InterceptHandlerBase interceptHandler = new InterceptHandler();

    /** 是否正在开始接单 */
    boolean starting = false;
    /** 是否正在停止接单 */
    private boolean ending = false;

    /**
     * Protected, so code outside this package and its subclasses must use INSTANCE or getInstance.
     */
    protected OnlineStatusManager() {
    }

    public static OnlineStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * 查询是否已在线并同步状态。
     */
    public void queryOnlineStatus() {
        // A new request object per query. The default constructor selects ThreadType.MAIN for the
        // request.
        OnlineStatusRequests requests = new OnlineStatusRequests();
        // The callback applies the result through this manager, and may start goOffline when the
        // server asks for it.
        requests.fetchOnlineStatus(new OnlineStatusQueryCallback(this));
    }

    /**
     * 设置在线状态开关。
     *
     * @param isOnline true=在线 false=离线
     */
    public void setOnline(boolean isOnline) {
        // Going online resets ModeController before enabling mode 4. Going offline only disables
        // mode 4 and leaves other modes untouched.
        if (isOnline) {
            ModeController.getInstance().reset();
            ModeController.getInstance().enable(4);
        } else {
            ModeController.getInstance().disable(4);
        }
        // setOnline neither reports nor broadcasts; each caller does that itself when needed.
        this.online = isOnline;
    }

    /**
     * 获取当前在线状态。
     */
    public boolean isOnline() {
        return online;
    }

    /**
     * 添加上下线状态监听器。
     */
    public void addListener(OnlineStatusListener listener) {
        if (listener != null) {
            // The key is the original listener's hashCode even when a proxy is stored.
            // removeListener therefore needs the same object that was passed here, not the proxy
            // created for it.
            int key = listener.hashCode();
            if (listener instanceof OnlineStatusListenerProxy) {
                // An existing proxy is stored as is, so it is not wrapped a second time.
                listeners.append(key, (OnlineStatusListenerProxy) listener);
            } else {
                listeners.append(key, new OnlineStatusListenerProxy(listener));
            }
        }
    }

    /**
     * 移除上下线状态监听器。
     */
    public void removeListener(OnlineStatusListener listener) {
        if (listener != null) {
            int key = listener.hashCode();
            // Removes whatever entry is stored under that hashCode, so another listener with an
            // equal hash would be removed too.
            listeners.remove(key);
        }
    }

    /**
     * 清除所有监听器。
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * 通知所有监听器开始结果。
     */
    void notifyStartResult(NBaseResponse result) {
        int size = listeners.size();
        // Iterating from the end keeps lower indices valid if a listener removes itself while
        // being notified. result may be null, and each proxy reports that as failure.
        for (int i = size - 1; i >= 0; i--) {
            OnlineStatusListenerProxy listener = listeners.valueAt(i);
            if (listener != null) {
                listener.dispatchStartResponse(result);
            }
        }
    }

    /**
     * 通知所有监听器结束结果。
     */
    private void notifyEndResult(NSetOnlineStatusResponse result) {
        int size = listeners.size();
        // Uses the same backward order as notifyStartResult. A null result, from a transport
        // failure, is reported as failure.
        for (int i = size - 1; i >= 0; i--) {
            OnlineStatusListenerProxy listener = listeners.valueAt(i);
            if (listener != null) {
                listener.dispatchEndResponse(result);
            }
        }
    }

    /**
     * 上报在线状态到数据采集系统。
     */
    final void reportOnlineState(boolean online) {
        // Sends 9999 to DataCollector for online and 10000 for offline. StopOnlineCallback reports
        // 10000 directly instead of calling this method.
        DataCollector.getInstance().report(online ? 9999 : 10000);
    }

    /**
     * 发送在线/离线广播通知。
     */
    final void broadcastOnlineState(boolean online) {
        // Uses the application context, so no activity is needed. LocalBroadcastManager keeps the
        // intent inside this process.
        Context context = DriverApplication.getInstance();
        Intent intent = new Intent(online ? ACTION_ONLINE : ACTION_OFFLINE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Activity 为空、正在结束或已销毁时返回 true。 */
    private static boolean isActivityInvalid(Activity activity) {
        // A null activity counts as invalid, so the intercept screens that check this return false
        // instead of showing on nothing.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17. On older versions, an activity that is not
        // finishing counts as valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }

    // ═════════════════════════════════════════════════════════
    // 开始接单 / 停止接单业务流程
    // ═════════════════════════════════════════════════════════

    /**
     * 开始接单。
     * 1. 显示全局 loading（showLoading）
     * 2. 启动数据采集
     * 3. 调用后端 setOnlineStatus 接口
     * 4. 后端返回 InterceptData（type 非 0）时走拦截流程
     */
    public void startOnline() {
        // Set before anything else. StartOnlineCallback resets it in onFailure.
        starting = true;
        // Shown before the request is queued. Every path of StartOnlineCallback hides it again.
        showLoading();
        // Data collection starts before the server has answered.
        DataCollector.getInstance().start();
        SetOnlineStatusRequests requests = new SetOnlineStatusRequests();
        // 1 asks the server to go online. SetOnlineStatusRequests queues the request on
        // BackgroundExecutor, so this method returns at once.
        requests.setOnlineStatus(1, new StartOnlineCallback(this));
    }

    /**
     * 显示全局上下线 loading。
     */
    private void showLoading() {
        // Uses the main activity, whereas the intercept screens use the top activity.
        Activity activity = BaseRawActivity.getMainActivity();
        // Same loading call as goOffline, so hideLoading closes it for either flow.
        LoadingHelper.getInstance().show(activity, false, 0, true, DEFAULT_TIMEOUT);
    }

    /**
     * 停止全局上下线 loading。
     */
    final void hideLoading() {
        // Dismisses whatever LoadingHelper is showing. Every path of both the start and stop
        // callbacks calls this.
        LoadingHelper.getInstance().dismiss();
    }

    /** 是否正在开始接单 */
    public boolean isStarting() {
        // Becomes true in startOnline. StartOnlineCallback resets it in onFailure.
        return starting;
    }

    /** 是否正在停止接单 */
    public boolean isEnding() {
        // True from goOffline until either StopOnlineCallback path runs, unless goOffline returned
        // early for a missing token.
        return ending;
    }

    /**
     * 停止接单。
     */
    public void stopOnline() {
        // Not silent, so a successful stop speaks the stop-order prompt. No result callback is
        // attached.
        changeOnlineState(false);
    }

    /**
     * 发起下线请求。
     *
     * @param silent 为 false 时下线成功后播报停止接单
     */
    public void changeOnlineState(boolean silent) {
        // Passes no ConfirmCallback, so the caller learns the outcome only through registered
        // listeners.
        goOffline(silent, null);
    }

    /**
     * 发起下线请求（带结果回调）。未登录时不做处理。
     *
     * @param silent 为 false 时下线成功后播报停止接单
     * @param callback 下线结果回调，可为 null
     */
    final void goOffline(boolean silent, ConfirmCallback callback) {
        // With no token, nothing is sent and callback is never invoked, so a waiting caller
        // gets no result.
        if (StringUtils.isEmpty(DriverSessionProxy.getInstance().getToken())) {
            return;
        }
        // Set before the loading and the request are started. Both StopOnlineCallback paths
        // clear it.
        ending = true;
        Activity activity = BaseRawActivity.getMainActivity();
        LoadingHelper.getInstance().show(activity, false, 0, true, DEFAULT_TIMEOUT);
        SetOnlineStatusRequests requests = new SetOnlineStatusRequests();
        // Always sends 0, meaning offline. silent only decides whether the announcement is
        // spoken after success.
        requests.setOnlineStatus(0, new StopOnlineCallback(silent, callback));
    }

    /**
     * 设置监听模式。
     *
     * @param listenMode true=监听模式 false=非监听模式
     */
    public void setListenMode(boolean listenMode) {
        // Every change is logged before it is stored.
        AppLogger.getInstance().info("set dGetListenMode " + listenMode);
        this.listenMode = listenMode;
    }

    /**
     * 判断当前是否为监听模式。
     */
    public boolean isListenMode() {
        return listenMode;
    }

    /**
     * setOnlineStatus(0) 下线回调：解析成败、应用离线状态、上报采集、通知监听，
     * 失败时交给 InterceptHandler 处理拦截。
     */
    private class StopOnlineCallback implements ResponseCallback2<NSetOnlineStatusResponse> {
        /**
         * Both come from goOffline. callback may be null, and each use checks for that.
         */
        private boolean silent;
        private ConfirmCallback callback;

        StopOnlineCallback(boolean silent, ConfirmCallback callback) {
            this.silent = silent;
            this.callback = callback;
        }

        @Override
        public void onFailure(String requestId, NBaseResponse errorResponse) {
            // On a transport failure, the loading is hidden, ending is cleared and listeners get a
            // null result, which counts as failure, before the toast and the log.
            hideLoading();
            ending = false;
            notifyEndResult(null);
            if (errorResponse != null) {
                // errorResponse may be null. Then only the listeners and the callback learn of the
                // failure, with no toast or log.
                ToastUtil.show(errorResponse.getErrMsg());
                AppLogger.getInstance().info("endOff | errno |" + errorResponse.getErrno()
                        + "| errMsg: " + errorResponse.getErrMsg());
            }
            if (callback != null) {
                callback.onResult(false);
            }
        }

        @Override
        public void onSuccess(String requestId, NSetOnlineStatusResponse result) {
            // The loading is hidden and ending is reset before the null check. A null result
            // therefore leaves no loading behind, but notifies neither the listeners nor the
            // callback.
            hideLoading();
            ending = false;
            if (result == null) {
                return;
            }
            // errno 0 is the only success value. Any other code is a refusal that may carry
            // intercept data.
            if (result.getErrno() == 0) {
                onEndOffSuccess(result, silent);
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                // The handler returns false when there is no intercept data, when type is 0, or
                // when a screen could not be shown; only then is the message shown as an error.
                // Listeners are notified only inside the handler, when an intercept was handled.
                if (!interceptHandler.handleIntercept(false, result)) {
                    ToastUtil.showError(result.getErrMsg());
                }
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }

        /** 下线成功：应用离线状态 + 采集上报 + 通知监听，必要时播报停止接单。 */
        private void onEndOffSuccess(NSetOnlineStatusResponse result, boolean silent) {
            // Applied before listeners are notified, so a listener that reads isOnline already
            // sees false.
            setOnline(false);
            // The same value that reportOnlineState(false) would send.
            DataCollector.getInstance().report(10000);
            notifyEndResult(result);
            // silent is false from stopOnline and from the query flow, so both speak the
            // stop-order prompt.
            if (!silent) {
                TtsFacade.speak(StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_stop_order));
            }
            AppLogger.getInstance().info("endOff | success");
        }
    }

    // ═════════════════════════════════════════════════════════
    // 拦截处理器
    // ═════════════════════════════════════════════════════════

    /**
     * 拦截处理器基类。
     */
    static abstract class InterceptHandlerBase {
        /**
         * Private, so only classes nested in OnlineStatusManager can extend it.
         */
        private InterceptHandlerBase() {
        }

        /**
         * Returns true when an intercept was handled and listeners were notified. False lets the
         * caller show its own error message.
         */
        abstract boolean handleIntercept(boolean isStart, NSetOnlineStatusResponse result);
    }

    /**
     * 流程拦截处理器。
     *
     * 处理上下线流程中后端返回的拦截信息。拦截类型包括：
     * - type=1：弹窗拦截
     * - type=2：拦截页（windowSize=1）
     * - type=3：拦截页（windowSize=2）
     * - type=4：打开网页拦截
     * - type=5：人脸核身拦截
     * - 其他：Toast 提示错误信息
     */
    class InterceptHandler extends InterceptHandlerBase {
        private InterceptHandler() {
        }

        @Override
        public boolean handleIntercept(boolean isStart, NSetOnlineStatusResponse result) {
            // No intercept data, or type 0, means there is nothing to intercept. Callers then show
            // the message themselves.
            if (result == null || result.interceptData == null) {
                return false;
            }
            if (result.interceptData.type == 0) {
                return false;
            }
            // Only the intercept type decides what is shown. isStart only selects which listener
            // method is notified.
            boolean intercepted = handleInterceptResponse(result);
            if (intercepted) {
                // Runs only when the intercept was handled, and before listeners are notified.
                p.a().i();
                notifyStartOrEnd(result, isStart);
            }
            return intercepted;
        }

        private void notifyStartOrEnd(NSetOnlineStatusResponse result, boolean isStart) {
            if (isStart) {
                notifyStartResult(result);
            } else {
                notifyEndResult(result);
            }
            // Produces the same log format as the start and stop failure paths, prefixed with
            // startOff or endOff.
            String ext = (isStart ? "startOff" : "endOff") + " | errno |"
                    + result.getErrno() + "| errMsg: "
                    + result.getErrMsg();
            AppLogger.getInstance().info(ext);
        }

        private boolean handleInterceptResponse(NSetOnlineStatusResponse result) {
            result.getErrno();
            // Always passes a null InterceptCallback, so intercept pages and the dialog have no
            // action to call back on this path.
            return showInterceptWithAction(result, null);
        }

        private boolean showInterceptWithAction(NSetOnlineStatusResponse result,
                                                InterceptPageNavigator.InterceptCallback callback) {
            return showIntercept(result, callback, false);
        }

        private boolean showIntercept(NSetOnlineStatusResponse result,
                                      InterceptPageNavigator.InterceptCallback callback,
                                      boolean isStart) {
            // The top activity, which may be null. Types 1 to 4 return false when it is invalid;
            // type 5 and unknown types do not use it.
            BaseRawActivity activity = BaseRawActivity.getTopActivity();

            // Type 0 never reaches this switch, because handleIntercept returns before it.
            switch (result.interceptData.type) {
                case 2:
                    if (result.interceptData.hookInfo == null || isActivityInvalid(activity)) {
                        return false;
                    }
                    // windowSize is written into the response's own hookInfo before it goes to the
                    // navigator: 1 for type 2, 2 for type 3.
                    result.interceptData.hookInfo.windowSize = 1;
                    InterceptPageNavigatorProxy.getInstance().showInterceptPageWithInfo(
                            activity, null, result.interceptData.hookInfo, null, callback);
                    return true;
                case 3:
                    if (result.interceptData.hookInfo == null || isActivityInvalid(activity)) {
                        return false;
                    }
                    result.interceptData.hookInfo.windowSize = 2;
                    InterceptPageNavigatorProxy.getInstance().showInterceptPageWithInfo(
                            activity, null, result.interceptData.hookInfo, null, callback);
                    return true;
                case 4:
                    NSetOnlineStatusResponse.InterceptOtherData otherData = result.interceptData.otherData;
                    // Needs otherData, a non-empty url and a valid activity. Otherwise it returns
                    // false and the caller shows the message itself.
                    if (otherData == null
                            || StringUtils.isEmpty(otherData.interruptUrl)
                            || isActivityInvalid(activity)) {
                        return false;
                    }
                    WebviewLauncher.open(activity, otherData.interruptUrl);
                    return true;
                case 5:
                    NSetOnlineStatusResponse.InterceptOtherData faceData = result.interceptData.otherData;
                    // Only otherData is checked here; faceSession is passed on as it is.
                    if (faceData == null) {
                        return false;
                    }
                    // Returning true means verification was started, not that it passed. The
                    // outcome arrives through FaceCheckCallback.
                    FaceServiceProxy.getInstance().startFace(FACE_VERIFY_REQUEST_CODE,
                            faceData.faceSession, null, new FaceCheckCallback(this));
                    return true;
                case 1:
                    return showInterceptDialog(activity, result, callback);
                default:
                    // Any other non-zero type shows the message and still counts as handled, so
                    // listeners are notified and the caller does not show it a second time.
                    ToastUtil.show(result.getErrMsg(), 3);
                    return true;
            }
        }

        private boolean showInterceptDialog(BaseRawActivity activity,
                                            NSetOnlineStatusResponse result,
                                            InterceptPageNavigator.InterceptCallback callback) {
            NInterceptPageInfo hookInfo = result.interceptData.hookInfo;
            if (hookInfo == null || isActivityInvalid(activity)) {
                return false;
            }

            String title = hookInfo.title;
            String content;
            // An empty title promotes content to the title and drops the body. Example: title ""
            // and content "Upload licence" gives a dialog titled "Upload licence" with no body.
            if (StringUtils.isEmpty(title)) {
                title = hookInfo.content;
                content = null;
            } else {
                content = hookInfo.content;
            }
            // Both title and content are empty, so no dialog is shown and the caller shows the
            // message instead.
            if (StringUtils.isEmpty(title)) {
                return false;
            }

            NInterceptPageInfo.InterceptPageButton confirmButton = null;
            NInterceptPageInfo.InterceptPageButton cancelButton = null;

            // The last highlighted button becomes confirm and the last other button becomes
            // cancel. Null entries are skipped, and any earlier buttons of the same kind are not
            // shown.
            if (hookInfo.button != null) {
                for (NInterceptPageInfo.InterceptPageButton btn : hookInfo.button) {
                    if (btn == null) {
                        continue;
                    }
                    if (btn.is_highlight) {
                        confirmButton = btn;
                    } else {
                        cancelButton = btn;
                    }
                }
            }

            // Created before the listener so the listener can dismiss this same dialog.
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            ConfirmDialogListener listener = new InterceptDialogListener(this,
                    confirmButton, callback, activity, confirmDialog, cancelButton);

            // A button counts only when it exists and has non-empty text.
            boolean hasConfirm = confirmButton != null && !StringUtils.isEmpty(confirmButton.text);
            boolean hasCancel = cancelButton != null && !StringUtils.isEmpty(cancelButton.text);

            Dialog dialog;
            // Both buttons have text: a two-button dialog with the highlighted button as confirm.
            if (hasConfirm && hasCancel) {
                dialog = confirmDialog.show(title, content, confirmButton.text,
                        cancelButton.text, false, listener);
            } else if (hasConfirm) {
                // Only the highlighted button has text: a single-button dialog that still uses
                // InterceptDialogListener.
                dialog = confirmDialog.show(title, content, confirmButton.text, null, listener);
            } else {
                String btnText = hasCancel
                        ? cancelButton.text
                        : activity.getString(R.string.driver_sdk_i_know);
                dialog = confirmDialog.show(title, content, btnText, null,
                        new InterceptButtonAction(this, cancelButton, callback, activity, confirmDialog));
            }

            // Counts as shown only when ConfirmDialog.show returned a dialog. A null return makes
            // handleIntercept report the intercept as not handled.
            return dialog != null;
        }
    }
}
