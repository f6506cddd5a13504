/*
 * Singleton that uses the current activity to decide whether an order page may be opened and
 * whether order pushes are blocked; both checks read only the activity passed in.
 */
package com.peltelin.driver.broadorder;

import androidx.annotation.NonNull;

import com.peltelin.driver.broadorder.annotation.BroadOrderFiltering;
import com.peltelin.driver.broadorder.annotation.OrderFilteringPolicy;
import com.peltelin.driver.broadorder.push.filter.OrderReceivable;
import com.peltelin.driver.sdk.BaseRawActivity;

public final class BroadOrderFilter {

    public static final BroadOrderFilter getInstance() {
        return SingletonHolder.instance;
    }

    private BroadOrderFilter() {

    }

    /**
     * 根据目前页面,判断是否可以跳转订单页面
     *
     * @return true:可以跳转；false：拒绝跳转
     */
    public boolean isOrderAllowed(@NonNull BaseRawActivity activity) {
        if (activity == null) {
            return true;
        }

        // An activity implementing OrderReceivable decides for itself, and this wins over any
        // BroadOrderFiltering annotation on the same class.
        if (activity instanceof OrderReceivable) {
            return ((OrderReceivable) activity).canReceiveOrder();
        }

        // Annotated activities allow orders unless the policy is DISCARD; activities with neither
        // hook allow them.
        if (activity.getClass().isAnnotationPresent(BroadOrderFiltering.class)) {
            BroadOrderFiltering filtering = activity.getClass().getAnnotation(BroadOrderFiltering.class);
            return OrderFilteringPolicy.DISCARD != filtering.policy();
        }
        return true;
    }


    /**
     * 订单推送阻断
     *
     * @param activity 当前activity
     * @return 如果被阻断则不能接受到订单，false否则。
     */
    public boolean isOrderBlocked(@NonNull BaseRawActivity activity) {
        if (activity == null) {
            return false;
        }

        return activity.isOperationPage() || activity.isPushBlocked();
    }

    /**
     * The JVM initializes this holder, and so the instance, once, on the first getInstance call.
     */
    private static final class SingletonHolder {

        static final BroadOrderFilter instance = new BroadOrderFilter();
    }
}
