/*
 * Padding control for a map, using the left, right and bottom setters or a whole Insets value at
 * once. Each call may throw MapNotExistApiException.
 */
package com.didi.common.map.api;

import com.didi.common.map.model.Insets;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface MapPaddingApi extends MapBaseApi {
    void setPaddingLeft(int padding) throws MapNotExistApiException;

    void setInsets(final Insets insets) throws MapNotExistApiException;

    void setPaddingRight(int padding) throws MapNotExistApiException;

    void setPaddingBottom(int padding) throws MapNotExistApiException;
}
