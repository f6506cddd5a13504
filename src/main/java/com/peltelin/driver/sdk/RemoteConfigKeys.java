/*
 * Collects the string keys for toggles and parameters as constants. Interface fields are
 * implicitly public static final, so callers read them without an instance and without
 * implementing the interface.
 */
package com.peltelin.driver.sdk;

public interface RemoteConfigKeys {
    String DAEMON_TOGGLE_KEY = "driver_daemon_toggle";
    String IDC_DEGRADE_TOGGLE_KEY = "driver_idcDegrade_toggle";
    String PREFERENCES_OPTIMIZATION_KEY = "driver_preferences_optimization";
    String UPDATE_CITY_ID_CONFIG_KEY = "driver_update_city_id_config";
    String TIME_INTERVAL_KEY = "time_interval";
    String UPLOAD_LOCATION_MAX_NUMBER_KEY = "driver_upload_location_max_number";
    String AUDIO_PLAY_TIMEOUT_PARAM_KEY = "DComponet_Audio_play_timeout_param";
    String TIME_SPEED_PARAM_KEY = "timeSpeedParam";
    String API_LOG_KEY = "api_log";

    String DB_WAL_MODE_TOGGLE_KEY = "driver_db_wal_mode_toggle";
}
