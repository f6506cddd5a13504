/*
 * Order record parsed from the server: id, numeric status, passenger, pickup and drop-off points
 * with coordinates, and a tag, plus a LocalOrderData created with each instance for client-side
 * values. Status helpers interpret the raw status number, and getOrderState maps it onto the value
 * exposed through OrderInfoProvider. Equality and hash code depend only on the order id, so two
 * instances with the same id are equal whatever their status.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.OrderInfoProvider;

import java.io.Serializable;

public class NOrderInfo implements OrderInfoProvider, Serializable {

    @SerializedName("order_id")
    public String mOrderId;

    @SerializedName("order_status")
    public int mStatus;

    @SerializedName("passenger_id")
    public long passenger_id;

    @SerializedName("passenger_nickname")
    public String mNickName;

    @SerializedName("from_poi_id")
    public String mFromPoiId; // 起点地址ID

    @SerializedName("from_addr")
    public String mFromAddr; // 起点地址名

    @SerializedName("from_lat")
    public double mFromLat; // 起点纬度

    @SerializedName("from_lng")
    public double mFromLng; // 起点经度

    @SerializedName("to_poi_id")
    public String mToPoiId; // 终点地址ID

    @SerializedName("to_addr")
    public String mToAddr; // 终点地址名

    @SerializedName("to_lat")
    public double mToLat; // 终点纬度

    @SerializedName("to_lng")
    public double mToLng; // 终点经度

    @SerializedName("tag_info")
    public TagInfo tagInfo;

    /**
     * TripFinisher writes mEndTime here before building the finish request.
     */
    public NOrderInfo.LocalOrderData mLocalOrderData = new NOrderInfo.LocalOrderData();

    /**
     * Statuses 5, 7 and 11 count as ended; TripFinisher sets 5 locally on a successful finish.
     */
    public static boolean isEndStatus(int status) {
        return status == 5 || status == 7 || status == 11;
    }

    @Override
    public int getOrderState() {
        // Statuses 1, 2 and 4 pass through unchanged; any other, for example 5, becomes 1025.
        if (mStatus == 4) {
            return 4;
        }
        switch (mStatus) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 1025;
        }
    }

    public boolean isServing() {
        return mStatus == 4;
    }

    public boolean isEnded() {

        return isEndStatus(mStatus);
    }


    /**
     * 是否未取消（状态不为 11）
     */
    @Deprecated
    public boolean isNotCancelled() {
        return mStatus != 11;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NOrderInfo)) {
            return false;
        }
        NOrderInfo orderInfo = (NOrderInfo) obj;
        // The reference check also covers two null ids, so orders that both lack an id compare
        // equal.
        if (orderInfo.mOrderId == mOrderId || (null != mOrderId && mOrderId.equals(orderInfo.mOrderId))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids give equal hashes.
        return mOrderId != null ? 0 + mOrderId.hashCode() : 0;
    }


    /**
     * 本地数据
     */
    public static class LocalOrderData implements Serializable {
        /**
         * Milliseconds from TimeUtil.currentTimeMillis, sent to the server divided by 1000.
         */
        public long mEndTime; // 结束时间点
        public String mPlusData;
    }
}
