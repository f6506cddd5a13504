/*
 * Gson model for a login reply, with driver profile fields under "data".
 */
package com.peltelin.driver.nmodel;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

public class NLoginResponse extends NBaseResponse implements Serializable {

    /**
     * A "lang" key is read both at this top level and inside data, and the two are kept as
     * separate fields.
     */
    @SerializedName("lang")
    public String lang;

    @SerializedName("data")
    public LoginData data;

    public static class LoginData {
        @SerializedName("lang")
        public String lang;
        @SerializedName("name")
        public String name;
        /**
         * The Java name differs from the JSON key "car_level".
         */
        @SerializedName("car_level")
        public String carType;
        @SerializedName("company")
        public String company;
        @SerializedName("product_id")
        public String productId;

        @SerializedName("license_number")
        public String licenseNumber;

        /**
         * The city arrives as a number under "city", while its name arrives separately under
         * "city_name".
         */
        @SerializedName("city")
        public int cityId;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("driver_status")
        public int driverStatus;
    }
}
