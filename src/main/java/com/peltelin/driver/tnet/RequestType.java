/*
 * Enum of the four ways a request can be sent.
 */
package com.peltelin.driver.tnet;

/**
 * How DriverNetAdapter sends a request: GET variants put every parameter in the query string,
 * POST sends a form body, POST_FILE a multipart body.
 */
public enum RequestType {
    REQUEST_TYPE_GET,
    REQUEST_TYPE_SIMPLE_GET_DATA,
    REQUEST_TYPE_POST,
    REQUEST_TYPE_POST_FILE;

    /**
     * Callers that pick no type get plain GET, so their parameters go in the query string.
     */
    public static RequestType getDefault() {
        return REQUEST_TYPE_GET;
    }
}
