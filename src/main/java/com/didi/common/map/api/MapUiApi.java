/*
 * Broad map-view contract on top of MapBaseApi. It covers the focus point, listeners tied to
 * ItemOptions, style and language, adding markers and overlays, camera center and animation,
 * gesture switches, and the traffic and building layers. It also answers queries for settings,
 * bounds, the view rect and the center point. Each listener setter takes the listener together
 * with the ItemOptions it applies to, and addMarker and addOverlay return listener types. Every
 * method declares MapNotExistApiException, so callers must handle it on each call.
 */
package com.didi.common.map.api;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.ItemOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LayerStyle;
import com.didi.common.map.model.UiSettings;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapUiApi extends MapBaseApi {
    void setFocusPoint(PointF focusPoint) throws MapNotExistApiException;

    void setOnEventListener(final Map.OnMapEventListener mapEventListener, final ItemOptions option) throws MapNotExistApiException;

    void setOnDragListener(final Map.OnMapDragListener mapDragListener, final ItemOptions option) throws MapNotExistApiException;

    /**
     * Style is chosen here by an integer remote id, or by a string through setCustomStyle.
     */
    void setMapStyle(int remoteStyleId) throws MapNotExistApiException;

    void setLogo(Context context, final BitmapDescriptor logo) throws MapNotExistApiException;

    Map.OnMarkerClickListener addMarker(final ItemOptions option) throws MapNotExistApiException;

    Map.OnMarkerDragListener addOverlay(final ItemOptions options) throws MapNotExistApiException;

    void setOnMarkerDragListener(final Map.OnMarkerDragListener markerDragListener, final ItemOptions option) throws MapNotExistApiException;

    void setOnMarkerClickListener(final Map.OnMarkerClickListener markerClickListener, final ItemOptions option) throws MapNotExistApiException;

    void setInfoWindowAdapter(final Map.InfoWindowAdapter infoWindowAdapter, final ItemOptions option) throws MapNotExistApiException;

    /**
     * Same signature as MapCameraApi.setCenter, but MapUiApi does not extend MapCameraApi, so this
     * is a separate declaration.
     */
    void setCenter(final LatLng latLng) throws MapNotExistApiException;

    /**
     * Takes an Animation, while animateTo takes only an AnimationListener.
     */
    void animate(final Animation cameraUpdate) throws MapNotExistApiException;

    void animateTo(final AnimationListener animateListener) throws MapNotExistApiException;

    void setCustomStyle(String customMapFile) throws MapNotExistApiException;

    void setLanguage(String language) throws MapNotExistApiException;

    /**
     * Width comes before height.
     */
    void setScreenSize(int width, int height) throws MapNotExistApiException;

    void setMaxZoom(float maxZoom) throws MapNotExistApiException;

    void setMarkerLimit(int markerLimit) throws MapNotExistApiException;

    /**
     * Offset is given as two floats, x first and then y, in the same way as setSkew below.
     */
    void setOffset(float offsetX, float offsetY) throws MapNotExistApiException;

    void setCompassEnabled(boolean compassEnabled) throws MapNotExistApiException;

    void setRotation(float rotation) throws MapNotExistApiException;

    void setSkew(float skewX, float skewY) throws MapNotExistApiException;

    /**
     * One switch per gesture. MapUiSettingsApi declares its own gesture setters, such as
     * setPinchEnabled and setScrollEnabled.
     */
    void setZoomGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setScrollGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setTiltGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * Traffic and buildings each pair a getter with a setter, while my-location and indoor state
     * can only be read here.
     */
    boolean isTrafficEnabled() throws MapNotExistApiException;

    void setTrafficEnabled(boolean enable) throws MapNotExistApiException;

    boolean isBuildingsEnabled() throws MapNotExistApiException;

    void setBuildingsEnabled(boolean enabled) throws MapNotExistApiException;

    UiSettings getUiSettings() throws MapNotExistApiException;

    boolean isMyLocationEnabled() throws MapNotExistApiException;

    boolean isIndoorEnabled() throws MapNotExistApiException;

    void clearMap() throws MapNotExistApiException;

    void setCameraBounds(final LayerStyle bounds) throws MapNotExistApiException;

    /**
     * Returns the bounds as a list of LatLng rather than as a single bounds object.
     */
    List<LatLng> getBounds() throws MapNotExistApiException;

    Rect getViewRect() throws MapNotExistApiException;

    PointF getCenterPoint() throws MapNotExistApiException;
}
