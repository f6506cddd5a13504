package com.peltelin.driver.broadorder.orderpage.model;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.pojo.BroadOrderModel;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ThreadType;

/**
 * 接客订单网络请求
 */
public class OrderRequester {

    /**
     * Passed unchanged to every NetRequest the tasks build. Only the package-private constructor
     * can set a value other than MAIN.
     */
    final ThreadType threadType;

    public OrderRequester() {
        this(ThreadType.MAIN);
    }

    OrderRequester(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 订单详情
     *
     * @param pushToken 系统pushToken
     * @param oid       订单号
     * @param reserved  未使用
     * @param isAssign  是否指派单
     * @param callback  回调监听
     */
    public void pullOrder(String pushToken, String oid, int reserved, int isAssign,
            ResponseCallback2<BroadOrderModel> callback) {
        // If either value is empty the request is dropped silently: no task runs and the callback
        // is never called.
        if(StringUtils.isEmpty(pushToken) || StringUtils.isEmpty(oid)) {
            return;
        }

        // reserved is not passed on; the task sends only push_token, is_assign and oid.
        PullOrderTask task = new PullOrderTask(this, pushToken, isAssign, oid, callback);
        BackgroundExecutor.getInstance().execute(task);
    }

    /**
     * 抢单(通知服务器发生抢单行为，不是指抢单结果)
     * 当司机点击抢单的时候网络请求使用的是通知服务器发生抢单行为的请求接口
     *
     * @param callback  回调监听
     * @param order     订单
     */
    public void striveOrder(ResponseCallback2<String> callback, BroadOrder order) {
        // No argument checks here. order must be non-null, and its fields are read when the
        // task runs on the background thread, not now.
        StriveOrderTask task = new StriveOrderTask(this, order, callback);
        BackgroundExecutor.getInstance().execute(task);
    }

    /**
     * 查询抢单状态
     *
     * @param callback    查询抢单状态监听
     * @param orderId     orderid
     * @param pushToken   系统pushToken
     * @param isAssign    是否指派单
     */
    public void queryStriveStatus(ResponseCallback2<String> callback, String orderId, String pushToken, int isAssign) {
        StriveStatusTask task = new StriveStatusTask(this, orderId, pushToken, isAssign, callback);
        BackgroundExecutor.getInstance().execute(task);
    }
}
