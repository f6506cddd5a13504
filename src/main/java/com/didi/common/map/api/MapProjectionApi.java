/*
 * Converts between geographic LatLng and screen PointF in both directions, turns meters into
 * pixels and reports the visible region. It extends only the empty MapMarkerTag, not MapBaseApi.
 */
package com.didi.common.map.api;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapProjectionApi extends MapMarkerTag {
    PointF toScreen(LatLng coord) throws MapNotExistApiException;

    LatLng fromScreen(PointF point) throws MapNotExistApiException;

    double scaleToPixels(double meter) throws MapNotExistApiException;

    VisibleRegion getVisibleRegion() throws MapNotExistApiException;
}
