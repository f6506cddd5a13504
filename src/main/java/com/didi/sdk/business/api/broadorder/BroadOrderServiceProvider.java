/*
 * Contract for the broad order feature, which the facade resolves at runtime through the service
 * loader: it reports whether the feature is on, exposes the current order both directly and as
 * LiveData, grabs an order, sets polling and handles activity results.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.v;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.PageEventProvider;
import com.didi.sdk.business.api.broadorder.model.BroadOrder;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

/**
 * Provider of broad order service.
 */
@ServiceProvider
public interface BroadOrderServiceProvider {
    boolean isEnabled();

    BroadOrder getCurrentOrder();

    LiveData<BroadOrder> getOrderLiveData();

    boolean isActivityShowing(final Activity activity);

    boolean handleResult(@NonNull final v context, @Nullable final Intent intent);

    BigInteger grabOrder(BroadOrder order, int viewId);

    void setPollInterval(int duration);

    @NonNull
    PageEventProvider.PageEvents getPageEvents();

    enum OrderFilteringPolicy {
        DISCARD
    }

    /**
     * Kept at runtime and allowed only on types, so the policy can be read by reflection from a
     * class's annotation; DISCARD is the only policy defined.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface OrderFilter {
        OrderFilteringPolicy policy();
    }
}
