/*
 * An immutable holder: both fields are final and set only by the constructor, which takes nulls as
 * given.
 */
package com.peltelin.driver.sdk.app;

/**
 * The driver's account details the session gives out: car level and registered city.
 */
public final class DriverInfo {
    public final String carLevel;
    public final String registeredCity;

    public DriverInfo(String carLevel, String registeredCity) {
        this.carLevel = carLevel;
        this.registeredCity = registeredCity;
    }
}
