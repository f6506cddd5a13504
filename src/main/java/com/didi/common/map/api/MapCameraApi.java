/*
 * Extends MapBaseApi with camera controls: zoom, tilt, map type, center, a whole CameraPosition
 * and the animation duration. Each of these may throw MapNotExistApiException.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapCameraApi extends MapBaseApi {
    void setZoom(double zoom) throws MapNotExistApiException;

    void setTilt(float tilt) throws MapNotExistApiException;

    void setMapType(final int mapType) throws MapNotExistApiException;

    void setCenter(final LatLng center) throws MapNotExistApiException;

    void setCameraPosition(CameraPosition newPos) throws MapNotExistApiException;

    void setAnimationDuration(int duration) throws MapNotExistApiException;
}
