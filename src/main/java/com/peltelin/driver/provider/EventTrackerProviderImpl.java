/*
 * Moves each event and error report onto a background thread with ThreadUtil.executeAsync before
 * calling the BaseEventTracker implementation. Page tracking and page-name lookup run
 * synchronously through PageNameTracker. Activity and fragment tracking resolve a page name first
 * and then funnel into trackPageWithParams, so overriding that one method changes all page
 * reporting.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BaseEventTracker;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.tools.utils.ThreadUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.util.PageNameTracker;

import java.util.Map;

@ServiceProvider(value = EventTracker.class)
public class EventTrackerProviderImpl extends BaseEventTracker {

    @Override
    public void trackEvent(String eventName) {
        // The caller returns before the event is recorded, so the event is not guaranteed to be
        // sent before code that follows this call runs.
        ThreadUtil.executeAsync(() -> super.trackEvent(eventName));
    }

    @Override
    public void trackEventWithMetrics(String eventName, String metrics) {
        ThreadUtil.executeAsync(() -> super.trackEventWithMetrics(eventName, metrics));
    }

    @Override
    public void trackEventWithParams(String eventName, Map<String, Object> params) {
        ThreadUtil.executeAsync(() -> {
            // Null params fall back to the parameterless variant, so the base tracker never gets a
            // null map from this path. The choice is made on the worker thread.
            if (params != null) {
                super.trackEventWithParams(eventName, params);
            } else {
                super.trackEvent(eventName);
            }
        });
    }

    @Override
    public void trackEventWithMetricsAndParams(String eventName, String metrics, Map<String, Object> params) {
        ThreadUtil.executeAsync(() -> {
            // Same null fallback as above, keeping the metrics.
            if (params != null) {
                super.trackEventWithMetricsAndParams(eventName, metrics, params);
            } else {
                super.trackEventWithMetrics(eventName, metrics);
            }
        });
    }

    @Override
    public void trackError(String eventName, Throwable throwable) {
        ThreadUtil.executeAsync(() -> super.trackError(eventName, throwable));
    }

    @Override
    public void trackActivity(Activity activity) {
        // A null params map passes straight through to PageNameTracker, unlike the event methods,
        // which switch to a parameterless call.
        trackActivityWithParams(activity, null);
    }

    @Override
    public void trackActivityWithParams(Activity activity, Map<String, Object> params) {
        trackPageWithParams(getPageName(activity), params);
    }

    @Override
    public void trackFragment(Fragment fragment) {
        trackFragmentWithParams(fragment, null);
    }

    @Override
    public void trackFragmentWithParams(Fragment fragment, Map<String, Object> params) {
        trackPageWithParams(getFragmentPageName(fragment), params);
    }


    @Override
    public void trackPage(String eventName) {
        // Runs on the caller's thread, unlike the event methods above.
        PageNameTracker.trackPage(eventName);
    }

    @Override
    public void trackPageWithParams(String eventName, Map<String, Object> params) {
        PageNameTracker.trackPageWithParams(eventName, params);
    }

    @Override
    public String getPageName(Activity activity) {
        return PageNameTracker.pageNameOf(activity);
    }

    @Override
    public String getFragmentPageName(Fragment fragment) {
        return PageNameTracker.fragmentPageNameOf(fragment);
    }

    @Override
    public String getDefaultPageName() {
        return "unknown";
    }
}
