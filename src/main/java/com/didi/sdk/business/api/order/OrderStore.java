package com.didi.sdk.business.api.order;

import com.didi.sdk.business.api.order.codes.OrderFields;

import java.util.List;

/**
 * <p>This interface provides some api for store status of order and user.</p>
 */
public interface OrderStore {

    /**
     * Get current order.
     */
    OrderFields getCurrentOrder();

    /**
     * Get order by given order id.
     * @param orderId order id
     */
    OrderFields getOrderById(String orderId);

    /**
     * Get last current order.
     */
    OrderFields getLastOrder();

    /**
     * Get pending order.
     */
    OrderFields getPendingOrder();

    /**
     * Get cached orders by the status
     *
     * @param status order status
     */
    List<? extends OrderFields> getOrdersByStatus(String status);

    /**
     * Get order id by given tag.
     *
     * @param tag specified order tag
     */
    String getOrderByTag(String tag);

    /**
     * Set and persist the city id.
     * @param cityId city id
     */
    void setCity(String cityId);

    /**
     * Get ride token.
     * @return ride token
     */
    String getToken();

    /**
     * Get the token by given order id
     *
     * @param orderId the order identifier
     */
    String getTokenFor(String orderId);

    /**
     * Get city of user.
     * @return city id
     */
    String getCity();

    /**
     * Get user phone.
     * @return user phone
     */
    String getPhone();

    /**
     * Get user phone.
     *
     * @param orderId order id
     * @return user phone
     */
    String getPhoneFor(String orderId);

}
