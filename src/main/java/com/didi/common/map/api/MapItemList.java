/*
 * A keyed list of MapItem values that can be replaced as a whole or cleared.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.MapItem;

import java.util.List;

public interface MapItemList {
    void clear();

    String getKey();

    void setItems(List<MapItem> items);
}
