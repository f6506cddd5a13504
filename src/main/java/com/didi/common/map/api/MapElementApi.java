/*
 * Describes a selectable map element with a priority, options, points, a tag object, an id and a
 * level. Unlike the other api interfaces, none of its methods declare MapNotExistApiException.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface MapElementApi {
    void setSelectable(boolean selectable);

    void setPriorityValue(int value);

    boolean isDraggable();

    boolean isSelected();

    void setOptions(MapElementOptions options);

    MapElementOptions getOptions();

    List<LatLng> getPoints();

    Object getTagObject();

    String getId();

    int getLevel();
}
