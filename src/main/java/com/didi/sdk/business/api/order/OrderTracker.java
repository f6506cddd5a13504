package com.didi.sdk.business.api.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>This interface provides some api for tracking order status.</p>
 */
public interface OrderTracker {

    /**
     * Whether the tracker is tracking on current order.
     *
     * @return true if tracker is tracking false otherwise
     */
    boolean isTracking();

    /**
     * <p>Callback of tracker.</p>
     */
    interface TrackerCallback {

        /**
         * Called when tracker started.
         */
        void onStart();

        /**
         * Called when current order status changed.
         *
         * @param orderId order id
         */
        void onEvent(@NonNull String orderId);

        /**
         * Called when tracker stopped.
         */
        void onStop();

    }

    /**
     * Set callback of tracker.
     *
     * @param callback callback
     */
    void setCallback(@Nullable TrackerCallback callback);
}
