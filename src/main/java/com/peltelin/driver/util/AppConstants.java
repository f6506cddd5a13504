/*
 * Holds shared int and String constants used across the driver app: numeric codes and default
 * counts, key strings, action strings, server addresses and hosts, and a port and IP value for
 * push. Because they are declared in an interface, every field is implicitly public static final
 * and implementing classes can use the names unqualified. Most fields are plain literals. The
 * three biz API bases and EPASSPORT_HOST are instead computed through UrlEncoder.encode.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.tnet.UrlEncoder;

public interface AppConstants {

    /**
     * Literal int and String fields are compile-time constants, so Java copies their values into
     * each class that reads them. After changing one, those reading classes must be recompiled to
     * pick up the new value.
     */
    int CODE_258 = 258;
    int CODE_313 = 313;
    int CODE_283 = 283;
    int CODE_312 = 312;
    int CODE_280 = 280;
    int CODE_276 = 276;
    int CODE_450 = 450;
    int CODE_260 = 260;

    int DEFAULT_COUNT_10 = 10;

    int DEFAULT_COUNT_100 = 100;

    int FLAG_ONE = 1;

    int FLAG_ONE_ALT = 1;

    int ZERO_VALUE = 0;

    int MINUS_ONE_VALUE = -1;

    int THREE_VALUE = 3;

    int PUSH_PORT_VALUE = 25443;

    /**
     * Key strings: whatever writes a value under one of these and whatever reads it back must use
     * the same constant for the lookup to match.
     */
    String PULL_TYPE_KEY = "pull_type";
    String PUSH_TOKEN_KEY = "push_token";
    String PUSH_IP_KEY = "push_ip";
    String PUSH_PORT_KEY = "push_port";
    String SHOW_DIALOG_CARD_KEY = "show_dialog_card";

    String LOGIN_OUT_TEXT = "login_out_text";
    /**
     * Action strings are matched by exact text, so the sending side and the receiving side must
     * share the same constant.
     */
    String ACTION_LOGOUT_SUCCESS = "driver.intent.action.loginOut_success";
    String ACTION_LOGIN_SUCCESS = "driver.intent.action.login_success";
    String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";

    String API_URL_KEY = "api_url";
    String API_V2_URL_KEY = "api_v2_url";
    String API_V2_OTHER_URL_KEY = "api_v2_other_url";

    String DEBUG_SERVER_URL_1 = "http://10.85.172.59:8000";

    String DEBUG_SERVER_URL_2 = "http://10.85.172.60:8000";

    String QA_PASSPORT_LOGIN_URL =
            "http://passport.qatest.ridecorp.example:80/passport/login/";

    String PRE_PASSPORT_LOGIN_URL =
            "https://prepassport.taxicorp.example/passport/login/";

    String DEV_CONFIG_FILE_NAME = "udache_dev.txt";

    String MSG_PAY = "msg_pay";

    String SERVICE_STANDARD_URL_KEY = "serv_standard_url";

    String FEE_DETAIL_URL_KEY = "fee_detail_url";

    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";

    String PARAM_PAY_STATUS = "params_pay_status";
    String PARAM_GOPICK_NEW_ORDER = "params_gopick_new_order";
    String PARAM_ORDER_TYPE = "params_order_type";
    String PARAM_POI = "params_poi";
    String PARAM_PAY_TYPE_TXT = "params_pay_type_txt";
    String PARAM_NEW_ORDER = "params_new_order";
    String PARAM_OID = "params_oid";
    String PARAM_OIDS = "params_oids";
    String PARAM_MSG = "params_msg";
    String PARAM_TTS = "params_tts";

    String PARAM_FROM_LAT = "params_from_lat";
    String PARAM_FROM_LNG = "params_from_lng";

    String PARAM_END_CHARGE_RESPONSE = "params_end_charge_response";

    String PARAM_SCENE = "params_scene";

    String PARAM_GO_BACK = "params_go_back";

    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";
    String PARAM_COLLECT_INFO = "param_collect_info";
    String PARAM_EXTRA_PHONE = "extra_phone";

    String PASSPORT_URL = "passport_url";

    /**
     * These four call UrlEncoder.encode, so they are not compile-time constants. They are computed
     * once, when the interface is first initialized, and each use reads the field instead of an
     * inlined copy.
     */
    static final String BIZ_DRIVER_API_BASE =
            UrlEncoder.encode("api.fleetapp.example/biz-api/v1/driver/");

    static final String BIZ_HERMES_API_BASE =
            UrlEncoder.encode("api.fleetapp.example/biz-api/v1/hermes/");

    static final String BIZ_API_BASE =
            UrlEncoder.encode("api.fleetapp.example/biz-api/v1/");

    static final String EPASSPORT_HOST =
            UrlEncoder.encode("epassport.fleetapp.example");

    String AS_BASE_URL = "https://as.fleetapp.example/";

    String OMGUP_HOST = "omgup.fleetapp.example";

    String DPUSH_HOST = "dpush.fleetapp.example";

    String PUSH_IP_VALUE = "203.0.113.3";

    String MSG_EXTRA_PROTOBUF_BYTES = "msg_extra_protobuf_bytes";

    String MSG_ACTION_ANNOUNCE = "msg_action_announce";

    String COORD_SOURCE_SOSO = "soso";

    String COORD_TYPE_WGS84 = "wgs84";

    String EMPTY_STRING = "";
}
