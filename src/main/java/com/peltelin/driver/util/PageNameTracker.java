/*
 * Maps activities and fragments to short page names and sends tracking events for page switches,
 * clicks, content shows and marketing resource events. Each public track method hands a Runnable
 * to BackgroundRunner.run and returns without waiting; the event is built and sent when that
 * Runnable runs. The package's small task classes each build their event name as EVENT_PREFIX plus
 * a fixed suffix and pass a parameter map to the tracking SDK's trackEvent. The strings from
 * pageNameOf and fragmentPageNameOf can be passed straight to trackPage.
 */
package com.peltelin.driver.util;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.tools.utils.BackgroundRunner;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.gsui.DriverMsgActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.personcenter.PersonCenterFragment;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.msg.mvp.MsgListFragment;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public final class PageNameTracker {

    public static final String EVENT_PREFIX = "hh_";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_HOME_SIDE = "home_side_page";
    public static final String PAGE_MSG_LIST = "msg_list";
    public static final String PAGE_SETTINGS = "settings";
    public static final String PAGE_SPLASH = "splash";
    public static final String PAGE_STATE_DETECT = "state_detect";
    public static final String PAGE_UNKNOWN = "unknown";

    private PageNameTracker() {
    }

    /**
     * Checks instanceof in a fixed order and returns the first match, so a subclass of a listed
     * activity gets that activity's name. A null or unlisted activity falls through every check
     * and gets unknown.
     */
    public static final String pageNameOf(Activity activity) {
        if (activity instanceof MainActivity) {
            return PAGE_HOME;
        }
        if (activity instanceof DriverMsgActivity) {
            return PAGE_MSG_LIST;
        }
        if (activity instanceof SettingsActivity) {
            return PAGE_SETTINGS;
        }
        if (activity instanceof SplashActivity) {
            return PAGE_SPLASH;
        }
        if (activity instanceof StateDetectActivity) {
            return PAGE_STATE_DETECT;
        }
        return PAGE_UNKNOWN;
    }

    /**
     * MsgListFragment maps to the same msg_list name as DriverMsgActivity, so both report as one
     * page. A null or unlisted fragment gives unknown.
     */
    public static String fragmentPageNameOf(Fragment fragment) {
        if (fragment instanceof PersonCenterFragment) {
            return PAGE_HOME_SIDE;
        }
        if (fragment instanceof MsgListFragment) {
            return PAGE_MSG_LIST;
        }
        return PAGE_UNKNOWN;
    }

    /**
     * pageName may be null; it is passed on unchanged and sent as the page value.
     */
    public static void trackPage(@Nullable final String pageName) {
        trackPageWithParams(pageName, null);
    }

    public static void trackPageWithParams(String pageName, @Nullable Map<String, Object> params) {
        BackgroundRunner.run(new Runnable() {
            @Override
            public void run() {
                // Runs on BackgroundRunner, so the event is sent after trackPageWithParams has
                // already returned.
                sendPageSwitchEvent(pageName);
            }
        });
    }

    /**
     * Sends event hh_dri_pg_sw with a single entry under the key page.
     */
    private static void sendPageSwitchEvent(String pageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageName);
        OmegaSDK.trackEvent(EVENT_PREFIX + "dri_pg_sw", params);
    }

    public static void trackPersonalCenterClick() {
        BackgroundRunner.run(new PersonalCenterClickTrackTask());
    }

    public static void trackHomeRewardAllClick() {
        BackgroundRunner.run(new RewardAllClickTrackTask());
    }

    public static void trackContentShow(final String content) {
        BackgroundRunner.run(new ContentShowTrackTask(content));
    }

    public static void trackMsgItemSwitch(String pageName, String statisticsContent) {
        BackgroundRunner.run(new MsgItemSwitchTrackTask(pageName, statisticsContent));
    }

    public static void trackMsgItemClick() {
        BackgroundRunner.run(new MsgItemClickTrackTask());
    }

    public static void trackMsgCenterClick() {
        BackgroundRunner.run(new MsgCenterClickTrackTask());
    }

    public static void trackNamedEvent(final String eventName) {
        BackgroundRunner.run(new NamedEventTrackTask(eventName));
    }

    public static void trackResourceShow(final String pageName, final Map<String, Object> extras) {
        BackgroundRunner.run(new ResourceShowTrackTask(pageName, extras));
    }

    public static void trackResourceClick(final String pageName, final Map<String, Object> extras) {
        BackgroundRunner.run(new ResourceClickTrackTask(pageName, extras));
    }

    /**
     * The task keeps the extras map by reference and reads it only when it runs. A change the
     * caller makes to the map after this call can therefore appear in the event.
     */
    public static void trackResourceClose(String pageName, Map<String, Object> extras) {
        BackgroundRunner.run(new ResourceCloseTrackTask(pageName, extras));
    }

    public static void trackResourceFail(String resourceName, int failureReason, Map<String, Object> extras) {
        BackgroundRunner.run(new ResourceFailTrackTask(resourceName, failureReason, extras));
    }
}
