/*
 * Overlay changes on top of MapBaseApi: color, radius, icon, stroke and fill, points or segments,
 * a whole OverlayOptions, animation and a circle-change listener. Every method may throw
 * MapNotExistApiException.
 */
package com.didi.common.map.api;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Overlay;
import com.didi.common.map.model.OverlayOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapOverlayApi extends MapBaseApi {
    void setColor(int color) throws MapNotExistApiException;

    void setRadius(double radius) throws MapNotExistApiException;

    void setIcon(Bitmap icon) throws MapNotExistApiException;

    /**
     * The circle-change listener is registered together with the Overlay passed beside it, in one
     * call.
     */
    void addListener(final Map.OnCircleChangeListener circleChangeListener, final Overlay overlay) throws MapNotExistApiException;

    void startAnimation(final Animation animation) throws MapNotExistApiException;

    void setAnimationListener(final AnimationListener animationListener) throws MapNotExistApiException;

    /**
     * Replaces the options as a whole, while the setters around it each change one property.
     */
    void setOptions(final OverlayOptions options) throws MapNotExistApiException;

    void setPoints(final List<LatLng> points) throws MapNotExistApiException;

    /**
     * Takes an array of OverlayOptions.Segment, whereas setPoints takes a List of LatLng.
     */
    void setSegments(OverlayOptions.Segment[] segments) throws MapNotExistApiException;

    void setStrokeWidth(final int strokeWidth) throws MapNotExistApiException;

    void setFillColor(final int fillColor) throws MapNotExistApiException;

    void setStrokeColor(final int strokeColor) throws MapNotExistApiException;
}
