/*
 * Settings for on-map controls: logo position and offset, scale bar, compass, my-location button,
 * indoor switch, floor picker and zoom controls. It also covers watermark and overlay padding and
 * the gesture switches. Unlike MapUiApi it extends nothing, and setCompassOffset and
 * setLayoutParams are the only methods without a throws clause.
 */
package com.didi.common.map.api;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapUiSettingsApi {
    void setLogoPosition(int position) throws MapNotExistApiException;

    void setLogoOffset(int offsetX, int offsetY) throws MapNotExistApiException;

    /**
     * Scale, compass, my-location button, indoor switch and zoom controls each have a visibility
     * getter, while the floor picker has only a setter.
     */
    boolean isScaleVisible() throws MapNotExistApiException;

    void setScaleVisible(boolean visible) throws MapNotExistApiException;

    void setScaleMargin(int margin) throws MapNotExistApiException;

    /**
     * Takes five values in the order top, left, right, bottom, centerPadding. setOverlayPadding
     * uses the same order.
     */
    void setWatermarkPadding(int top, int left, int right, int bottom, int centerPadding) throws MapNotExistApiException;

    void setMyLocationButtonVisible(boolean visible) throws MapNotExistApiException;

    void setIndoorSwitchVisible(boolean visible) throws MapNotExistApiException;

    void setTiltEnabled(boolean tiltGesturesEnabled) throws MapNotExistApiException;

    void setOverlookEnabled(boolean overlookGesturesEnabled) throws MapNotExistApiException;

    void setDoubleTapEnabled(boolean doubleTapEnabled) throws MapNotExistApiException;

    boolean isCompassVisible() throws MapNotExistApiException;

    void setCompassVisible(boolean visible) throws MapNotExistApiException;

    /**
     * Takes one int, whereas setLogoOffset takes separate x and y offsets.
     */
    void setCompassOffset(int margin);

    boolean isMyLocationButtonVisible() throws MapNotExistApiException;

    boolean isIndoorSwitchVisible() throws MapNotExistApiException;

    void setFloorPickerVisible(boolean visible) throws MapNotExistApiException;

    boolean isZoomControlsVisible() throws MapNotExistApiException;

    void setZoomControlsVisible(boolean visible) throws MapNotExistApiException;

    void setOverlayPadding(int top, int left, int right, int bottom, int centerPadding) throws MapNotExistApiException;

    void setScrollEnabled(boolean scrollGesturesEnabled) throws MapNotExistApiException;

    void setPinchEnabled(boolean zoomGesturesEnabled) throws MapNotExistApiException;

    void setGestureCompassEnabled(boolean compassEnabled) throws MapNotExistApiException;

    /**
     * Accepts RelativeLayout.LayoutParams specifically, not the more general
     * ViewGroup.LayoutParams.
     */
    void setLayoutParams(RelativeLayout.LayoutParams params);
}
