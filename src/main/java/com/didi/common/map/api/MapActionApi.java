/*
 * Declares a single activate operation on top of the empty MapMarkerTag interface.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapActionApi extends MapMarkerTag {
    void activate() throws MapNotExistApiException;
}
