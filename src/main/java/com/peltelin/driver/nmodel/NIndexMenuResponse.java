/*
 * Gson model for the home menu reply. The data field inherited from HomeResponse is typed as
 * IndexMenuData, which groups banners, menu items and driver info under their JSON keys. The
 * nested classes only map fields and build readable toString output. The outer toString prints
 * data, whose lists print through each element's own toString.
 */
package com.peltelin.driver.nmodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.model.HomeResponse;

import java.util.ArrayList;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.IndexMenuData> {

    /**
     * Each of the three fields stays null when its key is absent from the reply.
     */
    public static class IndexMenuData {
        @SerializedName("banner_info")
        public ArrayList<Banner> bannerInfo;
        @SerializedName("data_info")
        public ArrayList<MenuItem> dataInfo;
        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        @Override
        public String toString() {
            // Lists the fields in a different order from their declarations: dataInfo first, then
            // bannerInfo.
            return "Data{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }

        /**
         * title, value and unit are mapped as separate strings, and nothing here combines them.
         */
        public static class MenuItem {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;

            @Override
            public String toString() {
                return "Item{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        '}';
            }
        }

        public static class DriverInfo {
            @SerializedName("title_img_url")
            public String titleImgUrl;
            /**
             * These primitive codes read as 0 when their keys are missing, since Gson leaves unset
             * ints at their default.
             */
            @SerializedName("reg_status")
            public int regStatus;
            @SerializedName("biz_status")
            public int bizStatus;
            @SerializedName("reg_url")
            public String regUrl;

            @NonNull
            @Override
            public String toString() {
                return "DriverInfo{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }
        }

        /**
         * The img_url and click_url keys map to imgUrl and clickUrl, and each stays null if its
         * key is missing.
         */
        public static class Banner {
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("click_url")
            public String clickUrl;

            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        return "NIndexMenuResponse{" +
                "data=" + data +
                '}';
    }
}
