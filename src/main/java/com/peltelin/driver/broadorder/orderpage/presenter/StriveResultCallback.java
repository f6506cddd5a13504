/*
 * Parses the raw string answer into a StriveOrderResult before branching on it.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.broadorder.util.BroadOrderUtil;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * Answer of dStriveOrder: a "wait" answer or no answer goes to the timeout and retry handling,
 * any other result to the presenter.
 */
class StriveResultCallback implements ResponseCallback2<String> {

    final BaseOrderShowPresenter presenter;

    StriveResultCallback(BaseOrderShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String requestTag, NBaseResponse error) {
        // A failed request takes the same path as a WAIT answer.
        presenter.handleGrabTimeout();
    }

    @Override
    public void onSuccess(String requestTag, String response) {
        StriveOrderResult result = BroadOrderUtil.parseStriveResult(response);
        // A WAIT answer stops here and never reaches preHandleStriveOrderResult.
        if (result.getResultCode() == StriveOrderResult.StriveOrderResultCode.WAIT) {
            presenter.handleGrabTimeout();
            return;
        }
        // A missing or empty oid is replaced by requestTag, so later matching by id still has a
        // value.
        if (result.getOid() == null || result.getOid().isEmpty()) {
            result.setOid(requestTag);
        }
        presenter.preHandleStriveOrderResult(result);
    }
}
