/*
 * Gson model for the ad-info reply. Besides errno and errmsg from NBaseResponse, it holds a Data
 * object with two lists keyed by slot name: startpage entries as SplashResponse entities and popup
 * entries as banner records. The toString methods print the nested lists.
 */
package com.peltelin.driver.splash.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class AdResponse extends NBaseResponse implements Serializable {
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "AdResponse{data=" + data + '}';
    }

    public static class Data implements Serializable {
        @SerializedName("d_swan_startpage")
        public ArrayList<SplashResponse.Entity> splash;
        @SerializedName("d_swan_popup")
        public ArrayList<BannerResponse.BannerData> homeBanner;

        @Override
        public String toString() {
            return "Data{"
                    + "splash=" + splash
                    + ", homeBanner=" + homeBanner
                    + '}';
        }
    }
}
