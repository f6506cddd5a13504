/*
 * Checks CryptoUtil.decrypt against payloads built in the test itself. encrypt puts a fixed
 * 16-byte IV in front of the AES/CBC/PKCS5 ciphertext and Base64-encodes the whole without line
 * breaks. One test decrypts a JSON payload round trip. The other expects null for a wrong key, for
 * text that is not Base64, and for a truncated payload.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login hand-off payload: Base64 of a 16-byte IV followed by AES/CBC ciphertext.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    /**
     * Sixteen ASCII characters give a 16-byte, AES-128 key.
     */
    private static final String KEY = "0123456789abcdef";

    private static String encrypt(String plain, String key) throws Exception {
        // A fixed IV of one AES block (16 bytes) makes each payload the same on every run.
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(body, 0, all, iv.length, body.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    @Test
    public void payloadDecryptsWithItsKey() throws Exception {
        String json = "{\"token\":\"t-1\",\"phone\":\"5550100\",\"did\":\"42\"}";
        assertEquals(json, CryptoUtil.decrypt(encrypt(json, KEY), KEY));
    }

    @Test
    public void wrongKeyOrDamagedTextGivesNull() throws Exception {
        String payload = encrypt("{\"token\":\"t-1\"}", KEY);
        // The other key has the same length, so it is still a valid AES-128 key and only its
        // content differs.
        assertNull(CryptoUtil.decrypt(payload, "fedcba9876543210"));
        assertNull(CryptoUtil.decrypt("not base64 at all", KEY));
        // Ten Base64 characters decode to 7 bytes (8 characters give 6, the remaining 2 give 1),
        // fewer than the 16-byte IV alone.
        assertNull(CryptoUtil.decrypt(payload.substring(0, 10), KEY));
    }
}
