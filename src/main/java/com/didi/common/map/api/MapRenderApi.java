/*
 * Adds render mode and frame interval control to the MapBaseApi contract, each able to throw
 * MapNotExistApiException.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.RenderMode;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapRenderApi extends MapBaseApi {
    void setRenderMode(RenderMode renderMode) throws MapNotExistApiException;

    void setFrameInterval(long interval) throws MapNotExistApiException;
}
