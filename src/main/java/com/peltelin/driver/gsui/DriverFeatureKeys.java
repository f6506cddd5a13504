/*
 * Declares string constants that add to the key set inherited from RemoteConfigKeys. As interface
 * fields they are implicitly public static final, so every implementor or caller sees the same
 * values.
 */
package com.peltelin.driver.gsui;

import com.peltelin.driver.sdk.RemoteConfigKeys;

public interface DriverFeatureKeys extends RemoteConfigKeys {

    String FLOAT_VIEW_TOGGLE = "driver_float_view_toggle";
    String RECOVERY_TRAVEL = "driver_recovery_travel";

    String CHECK_LOCATION_PERMISSION_TOGGLE = "driver_check_location_permission_toggle";

    String LOGIN_UID_JUDGE = "driver_login_uid_judge";

    String START_TARGET_ACTIVITY = "driver_start_target_activity";

    String UPLOAD_URL_CHECK_TOGGLE = "driver_upload_url_check_toggle";
    String ORDER_SERVING_FINISH = "driver_order_serving_finish";
    /**
     * From here on several values lack the driver_ prefix and some are mixed case; String
     * comparison is case-sensitive, so they must match exactly.
     */
    String MAP_BASEMAP_GS_QUALIFICATION = "Map_basemap_GS_Qualification";

    String GS_QUALIFICATION_TEXT = "GS_Qualification_Text_simple";
    String DATA_TEXT = "Data_Text_simple";
    String POWER_MODE_ENTRY_TIME = "time_of_entry_save_power_mode";
    String ENTRANCE_ACTIVITY = "driver_entrance_activity";
    String H5_ENTRANCE_URL = "h5_entrance_url";
}
