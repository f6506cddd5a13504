package com.didi.common.map.api;

/**
 * Empty marker interface.
 */
public interface MapMarkerTag {
}
