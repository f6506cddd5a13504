/*
 * A single boolean check with no arguments, implemented by the page class itself.
 */
package com.peltelin.driver.broadorder.push.filter;

/**
 * A page that decides by itself whether an order page may open over it.
 */
public interface OrderReceivable {
    boolean canReceiveOrder();
}
