/*
 * Callback for the pull request started by PushOrderProcessor.pullNewOrder. From the outcome it
 * either starts status polling through addQueryTask or stops it through clearQueryTask. It shows a
 * successfully pulled order and passes every non-null model on to handlePullResult.
 */
package com.peltelin.driver.broadorder.push;

import android.util.Log;

import com.peltelin.driver.broadorder.BroadOrderConstants;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.pojo.BroadOrderModel;
import com.peltelin.driver.broadorder.util.BroadOrderUtil;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class PullOrderCallback implements ResponseCallback2<BroadOrderModel> {

    final PushOrderProcessor processor;
    final BroadOrder order;

    PullOrderCallback(PushOrderProcessor processor, BroadOrder order) {
        this.processor = processor;
        this.order = order;
    }

    // 拉单失败
    @Override
    public void onFailure(String traceId, NBaseResponse error) {
        // After a failed pull, only assigned (zhipai) orders fall back to polling, with a delay of
        // 0; all other orders just end the pull state and its timeout.
        if (order.mIsZhipaiOrder == BroadOrderConstants.ORDER_MODE_ZHIPAI) {
            Log.d("OrderQuery", "receive pull order push error time=" + TimeUtil.currentTimeMillis());
            //添加查询任务
            processor.addQueryTask(BroadOrderUtil.getOrderId(order), order.mPushToken, 0, order.mIsZhipaiOrder);
        } else {
            //清除查询任务
            processor.clearQueryTask();
        }
    }


    // 0拉单成功
    // 15011 拉单等待
    @Override
    public void onSuccess(String traceId, BroadOrderModel broadOrderModel) {
        if (broadOrderModel == null) {
            processor.clearQueryTask();
            return;
        }

        // Errno 15011 starts polling at once, and errno 0 stops it and shows the order; any other
        // errno leaves both polling and the timeout untouched.
        if (broadOrderModel.getErrno() == 15011) {
            Log.d("OrderQuery", "receive pullorder push time=" + TimeUtil.currentTimeMillis());
            processor.addQueryTask(BroadOrderUtil.getOrderId(order), order.mPushToken, 0, order.mIsZhipaiOrder);
        } else if (broadOrderModel.getErrno() == 0) {
            processor.clearQueryTask();
            processor.displayOrder(broadOrderModel.mBroadOrder);
        }

        // This runs for every non-null model, including errnos other than 0 and 15011, which
        // handlePullResult ignores.
        processor.handlePullResult(order, broadOrderModel);
    }
}
