/*
 * Adds a minimum-zoom setter to the camera contract, with no throws clause.
 */
package com.didi.common.map.api;

public interface MapViewportApi extends MapCameraApi {
    void setMinZoom(float zoom);
}
