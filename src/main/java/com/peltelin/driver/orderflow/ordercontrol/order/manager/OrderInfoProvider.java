/*
 * A single-method interface that reports an order's state as an int.
 */
package com.peltelin.driver.orderflow.ordercontrol.order.manager;

/**
 * An order that can tell its state.
 */
public interface OrderInfoProvider {
    int getOrderState();
}
