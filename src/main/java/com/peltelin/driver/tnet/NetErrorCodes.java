/*
 * Holds integer result codes, with zero as the success value, and the names of the JSON fields
 * that carry the error number and message in a response.
 */
package com.peltelin.driver.tnet;

/**
 * 网络错误码常量
 */
public interface NetErrorCodes {

    int CODE_OK = 0;

    int CODE_LOGIN_REQUIRED = 13059;

    int CODE_TIMEOUT = 15000;

    int CODE_NETWORK_ERROR = 15011;

    int CODE_SERVER_ERROR = 15004;

    int CODE_TOKEN_EXPIRED = 15005;

    int CODE_TICKET_INVALID = 11005;

    int CODE_DATA_ERROR = 13004;

    int CODE_SESSION_LIMIT = 110002;

    // ==================== 响应字段Key ====================

    /** 错误码字段 */
    String ERRNO_KEY = "errno";

    /** 错误信息字段 */
    String ERRMSG_KEY = "errmsg";
}
