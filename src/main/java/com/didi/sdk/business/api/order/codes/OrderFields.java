package com.didi.sdk.business.api.order.codes;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderDataProvider;

/**
 * getStatus and getSubStatus, which OrderStatus.fromOrder reads, are not declared here and come
 * from the inherited interfaces.
 */
public interface OrderFields extends IMServiceProvider.ImOrderInfo, OrderDataProvider.OrderData {
    /**
     * User's current orderId
     */
    String getOrderNo();

    int getServiceType();

    /**
     * This redeclares the inherited getOrderType so it is listed with the other order fields.
     */
    @Override
    int getOrderType();

    boolean isNeedPay();

    boolean isReviewed();

    boolean isRated();

    boolean isDriverArrived();

    boolean isAssigned();

    /**
     * Done order
     */
    boolean isFinished();

    /**
     * Shared car
     */
    boolean isShared();

    /**
     * Preset car
     */
    boolean isPreset();

    /**
     * Vip car
     */
    boolean isVip();

    /**
     * Unpaid order
     */
    boolean isPayable();

    /**
     * Payment method
     */
    int getPayType();

    boolean isExpired();

    boolean isSharable();

    boolean isCancelable();

    /**
     * Whether is the pooled order.
     *
     * @return true if is pooled, false otherwise
     */
    boolean isPooled();

    boolean isUrgent();

    /**
     * 获取起点
     */
    MapServiceProvider.Poi getPickupPoi();

    /**
     * 获取终点
     */
    MapServiceProvider.Poi getDestinationPoi();

    /**
     * 获取一组订单flags开关
     */
    OrderFlag getFlags();

    /**
     * standard order
     */
    int ORDER_TYPE_DEFAULT = 1;

    /**
     * Order flag.
     */
    interface OrderFlag {
        /**
         * Whether the current flag is enabled.
         *
         * @return true if enabled false otherwise
         */
        boolean isEnabled();

        /**
         * Deadline of the flag.
         *
         * @return deadline
         */
        long getDeadline();
    }
}
