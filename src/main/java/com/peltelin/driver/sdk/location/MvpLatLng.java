/*
 * Immutable latitude and longitude pair that LocationController.getLatLng builds from the latest
 * fix; it carries no coordinate type.
 */
package com.peltelin.driver.sdk.location;

public final class MvpLatLng {

    public final double latitude;
    public final double longitude;

    public MvpLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "MvpLatLng{" + latitude + ", " + longitude + "}";
    }
}
