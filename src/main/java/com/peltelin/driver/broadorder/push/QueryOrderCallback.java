/*
 * Handles each strive-status reply for a PullQueryTask. While a temp order is held, it reschedules
 * the same query after 3000 ms on failure or errno 15011; otherwise it ends the pull state. On
 * errno 0 it also shows a stub order.
 */
package com.peltelin.driver.broadorder.push;

import android.util.Log;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.broadorder.push.filter.PullStateFilter;
import com.peltelin.driver.broadorder.util.BroadOrderUtil;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class QueryOrderCallback implements ResponseCallback2<String> {

    final PushOrderProcessor.PullQueryTask task;

    QueryOrderCallback(PushOrderProcessor.PullQueryTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(String traceId, NBaseResponse error) {
        // On failure, pullFinished stays false while a retry is queued and becomes true once there
        // is no held order to poll for.
        PullStateFilter.pullFinished = false;
        if (task.owner.hasCurrentOrder()) {
            Log.d("OrderQuery", "query error retry time=" + TimeUtil.currentTimeMillis());
            task.owner.addQueryTask(task.oid, task.pushToken, PushOrderProcessor.DEFAULT_QUERY_DELAY, task.pullType);
        } else {
            PullStateFilter.pullFinished = true;
        }
    }

    @Override
    public void onSuccess(String traceId, String response) {
        StriveOrderResult striveOrderResult = BroadOrderUtil.parseStriveResult(response);
        // For example, errno 15011 with a held order retries in 3000 ms; errno 15011 without a
        // held order, or any other errno, clears the timeout and marks the pull finished.
        if (striveOrderResult.getErrno() == 15011 && task.owner.hasCurrentOrder()) {
            Log.d("OrderQuery", "query wait retry time=" + TimeUtil.currentTimeMillis());
            //添加查询任务(循环查询）
            task.owner.addQueryTask(task.oid, task.pushToken, PushOrderProcessor.DEFAULT_QUERY_DELAY, task.pullType);
        } else {
            //清除查询任务（其它错误直接停止查询任务）
            task.owner.clearQueryTask();
        }

        // Checked apart from the branch above; the stub carries only the id and mSkipFlag 1, so
        // displayOrder hands it to GrabResultManager.
        if (striveOrderResult.getErrno() == 0) {
            BroadOrder stubOrder = new BroadOrder();
            stubOrder.mOid = striveOrderResult.getOrderId();
            stubOrder.mSkipFlag = 1;
            task.owner.displayOrder(stubOrder);
        }
    }
}
