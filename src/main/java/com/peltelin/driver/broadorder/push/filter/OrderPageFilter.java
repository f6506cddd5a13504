/*
 * A discard filter: createRequest returns null, so OrderFilterChain reads true as refuse. It asks
 * OrderShowManager whether the pushed oid matches the current order, ignoring case.
 */
package com.peltelin.driver.broadorder.push.filter;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.push.contract.OrderFilter;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Discards a push of the order the order page already shows.
 */
public class OrderPageFilter implements OrderFilter<BroadOrder> {

    @Override
    public FilterRequest createRequest() {
        return null;
    }

    @Override
    public boolean accept(BroadOrder param) {
        // A null order is never discarded here; a null oid fails the match and passes.
        if (param != null && OrderShowManager.getInstance().isShowingOrder(param.mOid)) {
            AppLogger.getInstance().info("OrderPageFilter Order discard, already shown: " + param.mOid);
            return true;
        }
        return false;
    }
}
