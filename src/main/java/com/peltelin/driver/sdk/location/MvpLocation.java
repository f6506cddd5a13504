/*
 * Immutable snapshot of one system Location, copied field by field in the constructor so later
 * changes to the system object do not reach it. The coordinate type is stored beside the values,
 * and the values are never converted here.
 */
package com.peltelin.driver.sdk.location;

import android.location.Location;

/**
 * One fix, copied from a system location.
 */
public final class MvpLocation {

    /**
     * Tells which datum the latitude and longitude are in; the constructor takes it from the
     * caller, and LocationController always passes WGS_84.
     */
    public enum CoordinateType {
        WGS_84,
        GCJ_02
    }

    private final String provider;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final long time;
    private final CoordinateType coordinateType;
    private final boolean mock;

    /**
     * Package-private, so only code in this package, such as LocationController, creates fixes.
     * Speed, bearing and accuracy are copied as the system reports them, 0 included when the fix
     * has none.
     */
    MvpLocation(Location location, CoordinateType coordinateType) {
        this.provider = location.getProvider();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.accuracy = location.getAccuracy();
        this.bearing = location.getBearing();
        this.speed = location.getSpeed();
        this.time = location.getTime();
        this.coordinateType = coordinateType;
        this.mock = location.isFromMockProvider();
    }

    /** The fix came from a mock location provider. */
    public boolean isMock() {
        return mock;
    }

    public String getProvider() {
        return provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    @Override
    public String toString() {
        return "MvpLocation{provider=" + provider + ", lat=" + latitude + ", lng=" + longitude
                + ", accuracy=" + accuracy + ", speed=" + speed + ", bearing=" + bearing
                + ", time=" + time + ", type=" + coordinateType + "}";
    }
}
