/*
 * Integer constants naming order kinds; the values are not consecutive, so treat them as codes
 * rather than indexes.
 */
package com.didi.sdk.business.api.order.codes;

/**
 * <p>These are core business order types.</p>
 */
public interface OrderTypes {
    int KIND_STANDARD = 1;

    int KIND_SHARED = 2;

    int KIND_CHARTER = 4;

    int KIND_EXPRESS = 5;

    int KIND_PICKUP = 7;

    int KIND_DELIVERY = 8;

    int KIND_PREMIUM = 2011;

    int KIND_BUSINESS = 11;

    int KIND_RENTAL = 12;

}
