package com.didi.sdk.business.api.order;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.order.codes.OrderFields;

/**
 * Router for order scope.
 */
public interface OrderRouter {

    /**
     * Key of intent extra indicating of force go to serving.
     */
    String FORCE_GO_SERVING_KEY = "force_go_serving";

    /**
     * Show order.
     * @param order order
     */
    void showOrder(OrderFields order);

    /**
     * Navigate to the given url.
     * @param targetUrl target url
     */
    void navigate(@NonNull String targetUrl);

    /**
     * Navigate to the given url.
     * @param url       url
     * @param forceGoServing force to serving page.
     * @param extras    extras
     * @param callback   router callback
     */
    void navigateWithBundle(@NonNull String url, boolean forceGoServing, @Nullable Bundle extras,
                            @Nullable RouterCallback callback);

    /**
     * Navigate to the given url with callback.
     * @param url       url
     * @param forceGoServing force to serving page.
     * @param callback   router callback
     */
    void navigateWithCallback(@NonNull String url, boolean forceGoServing, @Nullable RouterCallback callback);

    /**
     * Dismiss fragment by given tag.
     * @param tag fragment tag
     */
    void dismiss(String tag);

    /**
     * Callback from router.
     */
    interface RouterCallback {
        /**
         * Receives a full OrderFields object, so read status from it rather than expecting a
         * code.
         */
        void onResult(OrderFields order);

        /**
         * No order is passed here, so any state needed on dismiss must be kept by the callback
         * itself.
         */
        void onDismiss();
    }

    /**
     * Open page by the given url.
     * @param url url
     */
    void openPage(String url);

}
