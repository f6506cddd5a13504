/*
 * Layer operations over ItemOptions. You set the items, then select them, change their selected
 * state, apply a LayerStyle, check availability or check highlighting. Each of these is offered
 * both for an ItemOptions object and for a string id. Because it extends MapBaseApi, a layer also
 * carries a tag, a z-index and visibility.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.ItemOptions;
import com.didi.common.map.model.LayerStyle;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapLayerApi extends MapBaseApi {
    void setItems(List<ItemOptions> items) throws MapNotExistApiException;

    void select(ItemOptions item) throws MapNotExistApiException;

    void selectById(String id) throws MapNotExistApiException;

    /**
     * The ById variants take the same action keyed by a string id instead of an ItemOptions
     * object.
     */
    boolean setSelectedState(ItemOptions item, boolean state) throws MapNotExistApiException;

    boolean setSelectedStateById(String id, boolean state) throws MapNotExistApiException;

    boolean applyStyle(ItemOptions item, LayerStyle layerStyle) throws MapNotExistApiException;

    boolean applyStyleById(String id, LayerStyle layerStyle) throws MapNotExistApiException;

    boolean isAvailable(ItemOptions item) throws MapNotExistApiException;

    boolean isAvailableById(String id) throws MapNotExistApiException;

    void setVisibleLayers(final boolean isVisible) throws MapNotExistApiException;

    boolean isHighlighted(ItemOptions item) throws MapNotExistApiException;

    boolean isHighlightedById(String id) throws MapNotExistApiException;

    void setHighlighted(boolean isVisible) throws MapNotExistApiException;

    /**
     * Returns the ids as strings, which is the parameter type the ById methods take.
     */
    List<String> getLayerIds() throws MapNotExistApiException;
}
