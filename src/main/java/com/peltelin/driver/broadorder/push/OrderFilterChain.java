/*
 * Holds the filters in a list and asks each one in turn whether the order may pass.
 */
package com.peltelin.driver.broadorder.push;

import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.push.contract.OrderFilter;
import com.peltelin.driver.broadorder.push.filter.FilterRequest;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the filters in the order they were added; the first that refuses the order stops the chain.
 */
class OrderFilterChain {

    private final List<OrderFilter> filters = new ArrayList<>();

    void addFilter(OrderFilter filter) {
        filters.add(filter);
    }

    /**
     * @return true when every filter lets the order through
     */
    @SuppressWarnings("unchecked")
    boolean accept(BroadOrder order) {
        for (OrderFilter filter : filters) {
            // The request is fetched before accept on every pass; it only sets how the answer is
            // read and what gets logged.
            FilterRequest request = filter.createRequest();
            boolean answer = filter.accept(order);
            // A null request marks a discard filter, whose true means refuse; otherwise true means
            // the condition holds. For example, OrderPageFilter returns null, then true for an
            // order already on screen, so the chain refuses.
            boolean refused = request != null ? !answer : answer;
            if (refused) {
                AppLogger.getInstance().info("OrderFilterChain refused by " + filter.getClass().getSimpleName()
                        + (request != null ? " " + request : ""));
                return false;
            }
        }
        // An empty chain accepts every order.
        return true;
    }
}
