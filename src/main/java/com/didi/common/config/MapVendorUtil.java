/*
 * Chooses which map vendor a host app uses from its application package name, and reads a few
 * feature flags through a_2.a(key) lookups. selectVendor tests exact package names first, then
 * substring tokens in the name, and falls back to DIDI. Only the passenger and provider branches
 * look at originalVendor, and only the driver, carpad and provider branches consult a flag.
 * isSupported always returns true, and getVersion returns a constant fixed when the class loads.
 */
package com.didi.common.config;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.apollo.sdk.r;

public class MapVendorUtil {
	private static final String PASSENGER_PACKAGE = "com.sdu.didi.psnger";

	private static final String PROVIDER_PACKAGE = "com.didichuxing.provider";

	private static final String PAX_PASSENGER_PACKAGE = "com.app99.pax";

	private static final String PAX_DRIVER_PACKAGE = "com.app99.driver";

	private static final String GLOBAL_DRIVER_PACKAGE = "com.didiglobal.driver";

	private static final String GLOBAL_DRIVER_AU_PACKAGE = "com.didiglobal.driver.au";

	private static final String JP_PACKAGE = "com.sdu.didi.gsui.jp";

	private static final String DRIVER_PACKAGE = "com.huaxiaozhu.driver";

	private static final String TW_PACKAGE = "com.sdu.didi.gsui.tw";

	private static final String HK_PACKAGE = "com.sdu.didi.gsui.hk";

	private static final String CARPAD_PACKAGE = "com.sdu.didi.gsui.carpad";

	private static final String HAWAII_TOKEN = "hawaii";

	private static final String TENCENT_TOKEN = "tencent";

	private static final String GOOGLE_TOKEN = "google";

	private static final String MAP_TYPE_TOGGLE_KEY = "didimap_android_map_type_toggle";

	/**
	 * apollo开关, 用于控制地图为didi or tencent
	 */
	private static final String NEW_MAP_TYPE_TOGGLE_KEY = "didimap_android_new_map_type_toggle";

	private static final String NAVI_FEATURE_TOGGLE_KEY = "didimap_android_hwi_navi_feature_toggle";

	/**
	 * Not a top-level lookup key like the other *_KEY constants: it is passed as the first
	 * argument of toggle.c().a(...) inside getNaviFeature.
	 */
	private static final String NAVI_FEATURE_KEY = "NAVI_FEATURE";

	private static final String HAWAII_NAV_API_VERSION_KEY = "hawaii_nav_api_version";

	private static final String NAVI_BOBAO_TOGGLE_KEY = "didimap_android_hwi_navi_bobao_toggle";

	private static final String SOFA_DRIVER_MAP_TOGGLE_KEY = "sofa_driver_didi_map";

	/**
	 * Computed once during static initialization, and defaultVersion returns 1, so getVersion
	 * always yields 1.
	 */
	private static final int VERSION = defaultVersion();

	public static boolean isSupported() {
		return true;
	}

	/**
	 * Order matters: every exact-name branch runs before the contains() checks. A null context, or
	 * one whose application context is null, leaves pkgName empty. An empty name matches no exact
	 * name and no token, so the result is DIDI.
	 */
	public static MapVendor selectVendor(final MapVendor originalVendor, Context context) {
        // Starts as an empty string rather than null, so the equals and contains calls below never
        // throw on a missing context.
        String pkgName = "";
        if (context != null && context.getApplicationContext() != null) {
            pkgName = context.getApplicationContext().getPackageName();
        }
        // The passenger app keeps GOOGLE only if the caller asked for it. Any other request,
        // including a null originalVendor, becomes DIDI.
        if (pkgName.equals(PASSENGER_PACKAGE)) {
            if (originalVendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            }
            return MapVendor.DIDI;
        } else if (pkgName.equals(DRIVER_PACKAGE) || pkgName.equals(CARPAD_PACKAGE)) {
            if (a_2.a(NEW_MAP_TYPE_TOGGLE_KEY).b()) {
                return MapVendor.TENCENT;
            } else {
                return MapVendor.DIDI;
            }
        } else if (PROVIDER_PACKAGE.equals(pkgName)) {
            // When the flag check is false, the caller's vendor passes through unchanged, so this
            // branch returns null if originalVendor is null.
            if (a_2.a(SOFA_DRIVER_MAP_TOGGLE_KEY).b()) {
                return MapVendor.DIDI;
            } else {
                return originalVendor;
            }
        } else if (PAX_PASSENGER_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (PAX_DRIVER_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (TW_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (JP_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (HK_PACKAGE.equals(pkgName)) {
            return MapVendor.DIDI;
        } else if (GLOBAL_DRIVER_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (GLOBAL_DRIVER_AU_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (pkgName.contains(GOOGLE_TOKEN)) {
            return MapVendor.GOOGLE;
        } else if (pkgName.contains(HAWAII_TOKEN)) {
            return MapVendor.DIDI;
        } else if (pkgName.contains(TENCENT_TOKEN)) {
            return MapVendor.TENCENT;
        } else {
            return MapVendor.DIDI;
        }
	}

	public static boolean isMapTypeToggleOn() {
		return a_2.a(MAP_TYPE_TOGGLE_KEY).b();
	}

	/**
	 * Reads the NAVI_FEATURE value only when toggle.b() is true. Otherwise it returns the empty
	 * string, which is also the default handed to the lookup.
	 */
	public static String getNaviFeature() {
		r toggle = a_2.a(NAVI_FEATURE_TOGGLE_KEY);
		if (toggle.b()) {
			return toggle.c().a(NAVI_FEATURE_KEY, "");
		} else {
			return "";
		}
	}

    public static int getVersion() {
        return VERSION;
    }

    private static int defaultVersion() {
        return 1;
    }
}
