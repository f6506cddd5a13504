/*
 * Callbacks for order events, plus the order models they carry: pushed orders, prompts, and
 * rank-ordered groups of selectable orders. Each model exposes its id through getOrderId and a
 * selection flag that it inherits from SelectableOrder.
 */
package com.didi.sdk.business.api.order;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * <p>This interface provides some callback for typical order business.</p>
 */
public interface OrderApiListener {

    void openPage(Context context, String targetUrl);

    /**
     * 强派单listener回调
     */
    void onOrderAdded(PushOrder order);

    void onOrderUpdated(@NonNull RankedOrder order);

    void onOrderRemoved(@NonNull RankedOrder order);

    void onOrderPrompted(OrderPrompt prompt);

    /**
     * 按rank排序的订单模型
     */
    public abstract class RankedOrder implements Comparable {
        public abstract int getRank();

        public abstract void removeItem(SelectableOrder item);

        public abstract void addItem(SelectableOrder item);

        @SuppressWarnings("unchecked")
        @Override
        public int compareTo(Object o) {
            // Casts without a check, so comparing with anything other than a RankedOrder throws
            // ClassCastException.
            return compareRank((RankedOrder) o);
        }

        public int compareRank(RankedOrder o) {
            // Sorts ascending by rank: rank 3 compared with rank 7 gives a negative result, so
            // rank 3 comes first; Integer.compare avoids the overflow that subtracting the ranks
            // could hit.
            return Integer.compare(getRank(), o.getRank());
        }
    }

    /**
     * 强派单模型
     */
    public static class PushOrder extends SelectableOrder {
        public String token;

        public int priority;

        public int level;

        public boolean urgent;

        public boolean cancelable;

        public String text;

        public String orderId;

        @Override
        public String getOrderId() {
            // Returns the public orderId field as is, so the result is null until a caller sets
            // that field.
            return orderId;
        }
    }

    /**
     * 提醒单模型
     */
    public static class OrderPrompt extends SelectableOrder {
        /**
         * 订单id
         */
        @SerializedName("oid")
        public String oid;

        /**
         * 提醒的内容
         */
        @SerializedName("content")
        public String content;

        /**
         * Like the other fields here, Gson fills this from the key named in SerializedName; keys
         * missing from the JSON leave the field initializers in place, so action and
         * phoneProtected stay 0 and phoneExpired stays 1.
         */
        @SerializedName("subtitle")
        public String subTitle;

        /**
         * 点击之后的动作
         */
        @SerializedName("action")
        public int action = 0;

        @SerializedName("amount")
        public double amount;

        /**
         * 是否号码保护0:否 1:是
         */
        @SerializedName("is_protected")
        public int phoneProtected = 0;

        /**
         * 是否号码过期0:否 1:是
         */
        @SerializedName("is_timeout")
        public int phoneExpired = 1;

        @SerializedName("travel_id")
        public String travelId;

        @Override
        public String getOrderId() {
            // The id comes from the JSON key oid.
            return oid;
        }
    }

    public static abstract class SelectableOrder {
        /**
         * Starts false for every new order and changes only through setSelected.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean isSelected){
            selected = isSelected;
        }

        public abstract String getOrderId();
    }
}
