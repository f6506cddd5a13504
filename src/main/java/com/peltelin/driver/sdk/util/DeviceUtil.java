/*
 * Reads device facts for requests and logs: model and OS release, the Android id, an IMEI where
 * still allowed, a random id per install, GPS state, the local IPv4 address and the connected
 * Wi-Fi's name and access point. Each getter that reads a system service returns "" or false
 * instead of failing when the service, the permission or the value is missing. getWifiName and
 * getWifiMac share getWifiInfo, which uses the application context's WifiManager.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public final class DeviceUtil {

    /**
     * Preferences file and key holding the id made by getUUID. Clearing the app data removes them,
     * and the next call then makes a new id.
     */
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UUID = "uuid";

    private DeviceUtil() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Appended to the web view's user agent. */
    public static String getDeviceInfo(Context context) {
        // Gives, for example, "M1/Android 13" for model M1 on release 13.
        return getDeviceModel() + "/Android " + getOsVersion();
    }

    /** The Android id of this device and user. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The system value can be null, and callers get "" instead.
        return id == null ? "" : id;
    }

    /** The phone's IMEI where the system still gives it out (before Android 10, with permission), else "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // From Android 10 the system refuses this id to ordinary apps, and without
        // READ_PHONE_STATE the call throws, so both cases return "" up front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Covers the permission being revoked between the check and the call.
            return "";
        }
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getUUID(Context context) {
        // The method is synchronized so two threads on first use cannot each create and store a
        // different id.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value, so the next call returns the same id.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location does not count.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The first IPv4 address of an active interface other than loopback, or "". */
    public static String getRealIp(Context context) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so with
            // several active interfaces that order decides which one is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return "";
    }

    /** SSID of the connected Wi-Fi without quotes, or "". */
    public static String getWifiName(Context context) {
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // The system reports UNKNOWN_SSID when there is no connection or the app may not see the
        // name.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Names readable as UTF-8 come wrapped in quotes, so "\"Home\"" becomes Home. Names given
        // as hex come without quotes and are kept as they are.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** BSSID (access point MAC) of the connected Wi-Fi, or "". */
    public static String getWifiMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        // Null when not connected, returned as "".
        return bssid == null ? "" : bssid;
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo getWifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Asked through the application context because the WifiManager serves the whole app.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (SecurityException e) {
            // A system that refuses Wi-Fi details without permission is treated as having no
            // connection.
            return null;
        }
    }
}
