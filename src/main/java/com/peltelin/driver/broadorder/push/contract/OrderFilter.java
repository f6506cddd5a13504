/*
 * Generic in the checked type; OrderFilterChain uses it as a raw type with BroadOrder and only
 * logs the request.
 */
package com.peltelin.driver.broadorder.push.contract;

import com.peltelin.driver.broadorder.push.filter.FilterRequest;

/**
 * One check of a pushed order. A filter without a request (createRequest gives null) answers true to
 * discard the order; a filter with a request states a condition the order needs, and answers true
 * when it holds.
 */
public interface OrderFilter<T> {

    FilterRequest createRequest();

    boolean accept(T param);
}
