// Stand-in for the app's backend (outside code, not available here): login. dCheckIdCardStatus tells
// whether the ticket's driver has verified the ID number; dLogin logs in with the ticket and, for an
// unverified driver, the digest of the typed ID number. passportGetTicket is the sign-in service's call: a new
// login ticket for a known phone number. Admin: driver (create/update by phone), ticket
// (a new login ticket for a phone), revoke (all tickets of a phone).
package com.peltelin.backend.api;

import com.peltelin.backend.ApiModule;
import com.peltelin.backend.ApiRequest;
import com.peltelin.backend.ApiResult;
import com.peltelin.backend.BackendState;
import com.peltelin.backend.Driver;
import com.peltelin.backend.Routes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class LoginApis implements ApiModule {
    /** dLogin without an ID number for a driver who has not verified it yet. */
    public static final int ERRNO_ID_REQUIRED = 10101;
    /** dLogin with an ID number that is not the driver's. */
    public static final int ERRNO_ID_MISMATCH = 10102;
    /** passportGetTicket for a phone number no driver has. */
    public static final int ERRNO_UNKNOWN_PHONE = 10103;

    private BackendState state;

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        routes.api("dCheckIdCardStatus", this::checkIdCardStatus);
        routes.api("dLogin", this::login);
        routes.api("passportGetTicket", this::passportTicket);
        routes.admin("driver", this::adminDriver);
        routes.admin("ticket", this::adminTicket);
        routes.admin("revoke", this::adminRevoke);
    }

    private ApiResult checkIdCardStatus(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", driver.idVerified ? 1 : 0);
        return ApiResult.ok(data);
    }

    private ApiResult login(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        String idCardNo = request.param("id_card_no");
        synchronized (driver) {
            if (idCardNo != null) {
                if (!matchesIdNumber(idCardNo, driver.idNumber)) {
                    return ApiResult.error(ERRNO_ID_MISMATCH, "The ID number does not match this account");
                }
                driver.idVerified = true;
            } else if (!driver.idVerified) {
                return ApiResult.error(ERRNO_ID_REQUIRED, "Please verify your ID number");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("did", driver.did);
        data.put("phone", driver.phone);
        data.put("lang", driver.lang);
        data.put("name", driver.name);
        data.put("car_level", driver.carLevel);
        data.put("company", driver.company);
        data.put("product_id", driver.productId);
        data.put("license_number", driver.licenseNumber);
        data.put("city", driver.cityId);
        data.put("city_name", driver.cityName);
        data.put("driver_status", driver.driverStatus);
        return ApiResult.ok(data).with("lang", driver.lang);
    }

    /**
     * The app sends a hex digest (MD5, SHA-1 or SHA-256) of the lower-cased ID number; the plain
     * number is taken as well.
     */
    static boolean matchesIdNumber(String sent, String idNumber) {
        if (idNumber == null) {
            return false;
        }
        String plain = idNumber.toLowerCase(Locale.ROOT);
        if (sent.equalsIgnoreCase(plain)) {
            return true;
        }
        for (String algorithm : new String[]{"MD5", "SHA-1", "SHA-256"}) {
            if (sent.equalsIgnoreCase(hex(algorithm, plain))) {
                return true;
            }
        }
        return false;
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** phone and id_number are required; the other fields keep their value when absent. */
    private ApiResult adminDriver(ApiRequest request) {
        String phone = request.param("phone");
        if (phone == null) {
            return ApiResult.missing("phone");
        }
        Driver driver = state.findDriver(phone);
        String idNumber = request.param("id_number");
        if (driver == null && idNumber == null) {
            return ApiResult.missing("id_number");
        }
        driver = state.driver(phone);
        synchronized (driver) {
            if (idNumber != null) {
                driver.idNumber = idNumber;
            }
            driver.idVerified = request.intParam("id_verified", driver.idVerified ? 1 : 0) == 1;
            driver.name = valueOr(request.param("name"), driver.name);
            driver.cityId = request.intParam("city", driver.cityId);
            driver.cityName = valueOr(request.param("city_name"), driver.cityName);
            driver.company = valueOr(request.param("company"), driver.company);
            driver.licenseNumber = valueOr(request.param("license_number"), driver.licenseNumber);
            driver.carLevel = valueOr(request.param("car_level"), driver.carLevel);
            driver.productId = valueOr(request.param("product_id"), driver.productId);
            driver.driverStatus = request.intParam("driver_status", driver.driverStatus);
            driver.lang = valueOr(request.param("lang"), driver.lang);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("did", driver.did);
        data.put("phone", driver.phone);
        data.put("id_verified", driver.idVerified ? 1 : 0);
        return ApiResult.ok(data);
    }

    /** The sign-in service: a ticket for the driver with this phone number; an unknown number is refused. */
    private ApiResult passportTicket(ApiRequest request) {
        String phone = request.param("phone");
        if (phone == null) {
            return ApiResult.missing("phone");
        }
        Driver driver = state.findDriver(phone);
        if (driver == null) {
            return ApiResult.error(ERRNO_UNKNOWN_PHONE, "This phone number has no driver account");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ticket", state.newTicket(driver));
        data.put("uid", driver.did);
        data.put("phone", driver.phone);
        return ApiResult.ok(data);
    }

    private ApiResult adminTicket(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ticket", state.newTicket(driver));
        data.put("phone", driver.phone);
        data.put("did", driver.did);
        return ApiResult.ok(data);
    }

    private ApiResult adminRevoke(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
        }
        state.revokeTickets(driver);
        return ApiResult.ok(null);
    }

    private static String valueOr(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
