/*
 * Static helpers with no shared state. decrypt Base64-decodes its input, takes the first 16 bytes
 * as the IV and decrypts the rest with AES/CBC and PKCS5 padding. init builds that same cipher
 * once ahead of use. The rest wrap system calls: a URL prefix test, the background-restriction
 * query, a local broadcast, and two settings screens.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.sdk.DriverApplication;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of hand-off payloads, plus small app helpers: URL check, background restriction,
 * settings screens and the start-online notice.
 */
public final class CryptoUtil {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /** ControlPanelPresenter.ACTION_START_CAR_REQUEST; the panel shows its start request on it. */
    private static final String ACTION_START_CAR_REQUEST = "ACTION_START_CAR_REQUEST";

    private CryptoUtil() {
    }

    /** Loads the cipher provider ahead of the first decrypt, which is otherwise slow. */
    public static void init() {
        try {
            // The returned Cipher is discarded. A failure here only prints a stack trace, and
            // decrypt would then fail the same way and return null.
            Cipher.getInstance(CIPHER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts Base64 text holding a 16-byte IV followed by AES/CBC ciphertext, with the key's
     * UTF-8 bytes (16, 24 or 32). Returns null when the text cannot be decrypted.
     */
    public static String decrypt(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            // Input of 16 bytes or fewer has no ciphertext after the IV and returns null. For
            // example, 16 decoded bytes are rejected, while 32 leave 16 bytes, one AES block, to
            // decrypt.
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(CIPHER);
            // A key whose UTF-8 length is not 16, 24 or 32 bytes makes init throw, which the catch
            // turns into null; a 10-character ASCII key, for example, fails.
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** The user restricted the app's background work in the system settings. */
    public static boolean isRestrictedMode() {
        // isBackgroundRestricted exists only from Android P, so older systems always report
        // unrestricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) DriverApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }

    /** Tells the control panel that going online was asked for; going offline sends nothing. */
    public static void notifyOnlineState(Context context, boolean online) {
        if (online) {
            // The intent goes through LocalBroadcastManager, so only receivers registered there
            // within this app get it.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(ACTION_START_CAR_REQUEST));
        }
    }

    public static void openDeveloperSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    /** Opens the system location settings, where every switch state is changed. */
    public static void openLocationSettings(Activity activity,
                                            PermissionSwitchUtils.PermissionSwitchState state) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        Context context = activity;
        // With no activity the application context is used, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = DriverApplication.getInstance();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app handles the intent, startActivity throws; the exception is caught and
        // printed.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
