// Stand-in for the app's backend (outside code, not available here): one driver account.
package com.peltelin.backend;

public final class Driver {
    public final String did;
    public final String phone;
    public String idNumber;
    public boolean idVerified;
    public String name;
    public int cityId;
    public String cityName;
    public String company;
    public String licenseNumber;
    public String carLevel;
    public String productId;
    public int driverStatus;
    public String lang;
    /** Taking orders (dSetOnlineStatus); kept by the online area, read by the order area. */
    public volatile boolean online;

    Driver(String did, String phone) {
        this.did = did;
        this.phone = phone;
    }
}
