/*
 * Keeps the driver's current city id, fetched by a "dGeoReverse" request sent through NetFacade
 * with ThreadType.WORKER. getCityId(callback) sends the request, and GeoReverseCallback routes
 * both outcomes into onGeoReverse. onGeoReverse stores a non-empty city id in the shared volatile
 * field and then tells the caller. A failed lookup leaves the last good id in place.
 */
package com.peltelin.driver.sdk.util;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ThreadType;

/**
 * The city the driver is in, as the server finds it from the current location ("dGeoReverse";
 * the request carries the location like every request).
 */
public final class CityIdUtil {

    private static final CityIdUtil INSTANCE = new CityIdUtil();

    /**
     * Volatile because it is written from the request's reply and read by getCityId() on any
     * thread. It starts as "" and is only ever replaced by a non-empty id.
     */
    private volatile String cityId = "";

    private CityIdUtil() {
    }

    public static CityIdUtil getInstance() {
        return INSTANCE;
    }

    /** The last city id found, or "" before any was found. */
    public String getCityId() {
        return cityId;
    }

    /** Asks the server for the city of the current location. */
    public void getCityId(GetCityIdCallback callback) {
        // Each call sends a fresh request and nothing stops overlapping lookups, so the reply that
        // arrives last decides the stored id.
        NetFacade.getInstance().request(
                new NetRequest.Builder()
                        .setPath("dGeoReverse")
                        .setThreadType(ThreadType.WORKER)
                        .addParam("data_tag", "poi")
                        .build(),
                new GeoReverseCallback(this, callback));
    }

    void onGeoReverse(NGeoReverseResponse response, GetCityIdCallback callback) {
        // An error reply, a failed request (null) or missing data all give a null id, which is
        // treated as a failure just like an empty id.
        String id = response == null || response.errno != 0 || response.data == null
                ? null : response.data.cityId;
        if (StringUtils.isEmpty(id)) {
            if (callback != null) {
                callback.onFailedToGetCityId();
            }
            return;
        }
        // Stored before the callback runs, so getCityId() called inside onSucceedInGetCityId
        // already sees the new id.
        cityId = id;
        // The callback is optional; with null the call only refreshes the stored id.
        if (callback != null) {
            callback.onSucceedInGetCityId(id);
        }
    }

    public interface GetCityIdCallback {

        void onSucceedInGetCityId(String cityId);

        void onFailedToGetCityId();
    }

    /** Reply of "dGeoReverse". */
    public static class NGeoReverseResponse extends NBaseResponse {

        /**
         * The reply's data object; city_name and address are parsed, but only city_id is read
         * here.
         */
        @SerializedName("data")
        public GeoData data;
    }

    public static class GeoData {

        @SerializedName("city_id")
        public String cityId;

        @SerializedName("city_name")
        public String cityName;

        @SerializedName("address")
        public String address;
    }

    /**
     * Static nested class, so it holds only the owner and the caller's callback, with no implicit
     * outer reference.
     */
    private static final class GeoReverseCallback implements ResponseCallback2<NGeoReverseResponse> {

        private final CityIdUtil owner;
        private final GetCityIdCallback callback;

        GeoReverseCallback(CityIdUtil owner, GetCityIdCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String traceId, NGeoReverseResponse data) {
            owner.onGeoReverse(data, callback);
        }

        @Override
        public void onFailure(String traceId, NBaseResponse errorData) {
            // The error body is dropped, and the null response makes onGeoReverse report a
            // failure.
            owner.onGeoReverse(null, callback);
        }
    }
}
