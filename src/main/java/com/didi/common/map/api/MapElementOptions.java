/*
 * Base options type holding priority, visibility and clickability. Each setter returns this, so
 * calls can be chained.
 */
package com.didi.common.map.api;

public abstract class MapElementOptions {
    /**
     * Defaults are priority 0, visible true and clickable false until a setter changes them.
     */
    protected int priority = 0;

    protected boolean visible = true;

    protected boolean clickable = false;

    public MapElementOptions() {

    }

    /**
     * Declared to return MapElementOptions, so a chain on a subclass ends up with the base type
     * unless the subclass overrides the setter.
     */
    public MapElementOptions setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public MapElementOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public MapElementOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return this.clickable;
    }
}
