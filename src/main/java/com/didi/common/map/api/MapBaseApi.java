/*
 * Common contract for map objects: tag, enabled state, removal, z-order, visibility and
 * clickability, each able to throw MapNotExistApiException.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapBaseApi {
    String getTag() throws MapNotExistApiException;

    void setEnabled(boolean enabled) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    /**
     * The only member here without a throws clause.
     */
    Object getNativeObject();
}
