// Stand-in for the app's backend (outside code, not available here): answers one API name (or one admin call).
package com.peltelin.backend;

public interface ApiHandler {
    ApiResult handle(ApiRequest request);
}
